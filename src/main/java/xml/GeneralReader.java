/*
 * Rebuilds a tree of XmlSerialisable objects from XML, using prototypes registered with
 * AddSerialisable. On each start tag, the element's attributes and an empty child stack are
 * pushed. On the matching end tag, the prototype whose getXMLName(type) equals the local name is
 * found and a fresh instance is made through its no-argument constructor. That instance is filled
 * by lectXML or lectXML2 depending on type and pushed onto the parent's child stack. The root's
 * object ends in resultat, read with getResultat; setType picks the name set and reader method
 * before parsing.
 */
package xml;

import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.util.Stack;
import java.util.Vector;

import logique.GraphicStyle;
import logique.SemantiqueRule;
import logique.Style;
import logique.XmlSerialisable;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import tools.LogFile;

public class GeneralReader extends DefaultHandler {

  private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

  /**
   * Registered prototypes, searched in insertion order; the first one whose name matches is used.
   */
  private Vector object_serialisable = new Vector();

  /**
   * One Stack of finished children per open element, kept in step with attribute.
   */
  private Stack construct = new Stack();

  private Stack attribute = new Stack();

  /**
   * Given to getXMLName, and selects lectXML2 when it is 2 and lectXML otherwise.
   */
  protected int type;

  private XmlSerialisable resultat;

  public XmlSerialisable getResultat() {
    return resultat;
  }

  public void startDocument() {

    resultat = null;
    construct = new Stack();
    attribute = new Stack();
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    AttributesImpl at = new AttributesImpl(attributes);
    attribute.push(at);
    Stack tmp = new Stack();
    construct.push(tmp);
    LogFile.println(localName + " " + at);
  }

  // Builds a new instance of the registered prototype matching the element,
  // fills it with the attributes and the children built so far, then hands it
  // to the parent element (or keeps it as the result for the root).
  public void endElement(String namespaceURI, String localName, String qName) {
    try {
      // Popped first, so an element that fails below still leaves the stacks in step.
      Attributes attr = (Attributes)attribute.pop();
      Stack s = (Stack)construct.pop();
      XmlSerialisable ser = search(localName);
      Constructor c = findDefault(ser.getClass());
      XmlSerialisable nouveaux = (XmlSerialisable)c.newInstance();

      Vector args = new Vector();

      // Popping reverses the order, so args lists children from last to first as they appeared;
      // children A then B give args [B, A].
      while (s.empty() == false) {
        args.add(s.pop());
      }

      if (type == 2)
        nouveaux.lectXML2(attr, args);
      else
        nouveaux.lectXML(attr, args);
      LogFile.println(nouveaux);
      // This stack is empty only when the frame just popped belonged to the root element.
      if (construct.empty() == true) {
        resultat = nouveaux;
        return;
      }
      else {
        // The parent's child stack is taken off, receives the new object, and is put back on top.
        Stack tmp = (Stack)construct.pop();
        tmp.push(nouveaux);
        construct.push(tmp);
      }
    }
    catch (Exception e) {
      LogFile.println(e);
    }
  }

  /**
   * Returns the first public constructor taking no parameters, or null when the class has none.
   */
  public Constructor findDefault(Class c) {

    Constructor listeconstruc[] = c.getConstructors();

    for (int i = 0; i < listeconstruc.length; i++) {
      if (listeconstruc[i].getParameterTypes().length == 0) {
        return listeconstruc[i];
      }
    }
    return null;
  }

  /**
   * Returns null when no registered prototype has that name for the current type.
   */
  public XmlSerialisable search(String s) {

    for (int i = 0; i < object_serialisable.size(); i++) {
      XmlSerialisable ser = (XmlSerialisable)object_serialisable.get(i);
      String xmlname = ser.getXMLName(type);
      if (xmlname.equals(s) == true) return ser;
    }
    return null;
  }

  public void AddSerialisable(XmlSerialisable serialisable) {
    object_serialisable.add(serialisable);
  }

  public void lect(FileReader f) throws Exception {

    SAXParser parser = (SAXParser)Class.forName(DEFAULT_PARSER_NAME).newInstance();
    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    parser.setContentHandler(this);
    parser.parse(new InputSource(f));
  }

  /**
   * Registers Style, SemantiqueRule and GraphicStyle prototypes and parses the file named by the
   * first argument, with type left at 0.
   */
  public static void main(String[] args) {
    try {
      SAXParser parser = (SAXParser)Class.forName(DEFAULT_PARSER_NAME).newInstance();

      GeneralReader lo = new GeneralReader();
      lo.AddSerialisable((new Style()));
      lo.AddSerialisable((new SemantiqueRule()));
      lo.AddSerialisable((new GraphicStyle()));
      parser.setContentHandler(lo);
      parser.parse(new InputSource(new FileReader(args[0])));

    }
    catch (Exception q) {
      LogFile.println(q);
    }

  }

  public void setType(int t) {
    type = t;
  }

  public int getType() {
    return type;
  }

}
