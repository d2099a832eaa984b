/*
 * Checks whether an XML text parses, optionally with validation, and reports the problem as a
 * line, column and message. TestXml builds a fresh DTDValid per call and gives it to the parser as
 * both content and error handler. It turns either a thrown SAXParseException or the last error the
 * handler stored into an XmlCheckerInformation. A result made by the no-argument constructor means
 * nothing was found.
 */
package xml;

import java.io.StringReader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import tools.LogFile;

public class XmlChecker {

  private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

  /**
   * error is true only when built with the three-argument constructor.
   */
  public class XmlCheckerInformation {
    private int nb_ligne;
    private int nb_char;
    private String message;
    private boolean error = false;

    public XmlCheckerInformation() {
    }

    public XmlCheckerInformation(int nb_ligne,int nb_char, String message) {
      this();
      error = true;
      this.nb_ligne = nb_ligne;
      this.nb_char = nb_char;
      this.message = message;
    }

    public boolean getError() {
      return error;
    }

    public int getNbChar() {
      return nb_char;
    }

    public int getNbLigne() {
      return nb_ligne;
    }

    public String getMessage() {
      return message;
    }
  }


  /**
   * Keeps the latest warning, error or fatal error, so later reports overwrite earlier ones and
   * getException returns the last; all three set _error and build the same message. The
   * declaration callbacks do nothing.
   */
  public class DTDValid extends DefaultHandler {
    public SAXParseException getException() {
      return exception;
    }

    protected String _message = new String("Perfect Compilation");
    protected SAXParseException exception;
    protected boolean _error = false;

    public boolean IsError() {
      return _error;
    }

    public String getMessage() {
      return _message;
    }

    public DTDValid()  {
    }

    public void attributeDecl(String eName, String aName, String type,String valueDefault, String value)
      throws SAXException {
    }


    public void elementDecl(String name, String model)
      throws SAXException {
    }

    public void internalEntityDecl(String name, String value) throws SAXException {

    }
    public void externalEntityDecl(String name, String publicId, String systemId) throws SAXException {

    }



    /**
     * Nothing is rethrown, so recording the error does not by itself stop the parse.
     */
    public void error(SAXParseException ex){
      LogFile.println(ex);
      exception = ex;
      _message = new String("[Warning] Ligne:" + new Integer(ex.getLineNumber()).toString() +
                            ex.getMessage());
      _error = true;
    }

    public void fatalError(SAXParseException ex){
      LogFile.println(ex);
      exception = ex;
      _message = new String("[Warning] Ligne:" + new Integer(ex.getLineNumber()).toString() +
                            ex.getMessage());
      _error = true;
    }

    public void warning(SAXParseException ex) {
      LogFile.println(ex);
      exception = ex;
      _message = new String("[Warning] Ligne:" + new Integer(ex.getLineNumber()).toString() +
                            ex.getMessage());
      _error = true;
    }


  }

  // Parses the given XML text; reported line numbers are shifted back by
  // the number of header lines.
  public XmlCheckerInformation TestXml(String xmlText,int header,boolean strict) {

    DTDValid handler = new DTDValid();

    try {


      XMLReader parser = (XMLReader)Class.forName(DEFAULT_PARSER_NAME).newInstance();

      InputSource buff = new InputSource(new StringReader(xmlText));

      // strict switches DTD validation, namespace handling and schema checks on or off together;
      // external entities are not loaded either way.
      parser.setFeature("http://xml.org/sax/features/validation", strict);
      parser.setFeature("http://xml.org/sax/features/namespaces",strict);
      parser.setFeature("http://apache.org/xml/features/validation/schema",strict);
      parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking",strict);
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);



      parser.setContentHandler(handler);
      parser.setErrorHandler(handler);
      parser.parse(buff);
    }
    catch (SAXParseException e) {
      XmlCheckerInformation result = new XmlCheckerInformation(e.getLineNumber() -
          header,e.getColumnNumber(),e.getMessage());
      return result;
    }
    catch (Exception ee) {
      XmlCheckerInformation result = new XmlCheckerInformation(0,0,ee.getMessage());
      return result;
    }

    // Errors reported to the handler without stopping the parse are picked up here, using the last
    // one stored.
    if (handler.IsError() == true) {
      SAXParseException e = handler.getException();
      XmlCheckerInformation result = new XmlCheckerInformation(e.getLineNumber() -
          header,e.getColumnNumber(),e.getMessage());
      return result;

    }

    return new XmlCheckerInformation();
  }

}
