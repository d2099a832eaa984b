/*
 * Loads an XML file into plain text plus a list of tag ranges over that text. As a SAX content
 * handler, it appends every character run to _doc. It records each start and end element in rec,
 * except the xmljava wrapper, with its offset in _doc and its line count at that moment.
 * lect(String) pairs these records with reordonne and reads the DTD named in the DOCTYPE through
 * DTDReader to get the Balise definitions. It then turns each pair into a Tag carrying start and
 * end offsets, a middle line and attributes, which callers read through the getters once lect
 * returns.
 */
package xml;

import gnu.regexp.RE;

import java.io.FileReader;
import java.util.Vector;

import logique.Balise;
import logique.ListeBalise;
import logique.ListeTag;
import logique.Tag;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import tools.LogFile;


public class DefaultHandlerLoadXml extends DefaultHandler {

  private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

  private String _doc;

  private ListeBalise _listeBalise;

  private ListeTag _listeTag;

  private DTDReader _dtdReader;

  private String _dtdfile;

  public ListeTag getListeTag() {
    return _listeTag;
  }

  public ListeBalise getListeBalise() {
    return _listeBalise;
  }

  public String getDocument() {
    return _doc;
  }

  public String getDtdFileName() {
    return _dtdfile;
  }

  /**
   * One recorded element boundary: the tag name, whether it opens (debut true) or closes, the
   * attributes of an opening boundary, and the text offset and line count where it occurred.
   */
  public class CoupleBalise {
    String my_name;

    boolean debut;

    Attributes attrib;

    int _place;

    int _ligne;

    public CoupleBalise(String s, boolean b, int place, int ligne) {
      my_name = new String(s);
      debut = b;
      _place = place;
      _ligne = ligne;
    }

    /**
     * Used for opening boundaries; closing ones go through the shorter constructor and keep attrib
     * null.
     */
    public CoupleBalise(String s, Attributes attr, boolean b, int place, int ligne) {
      this(s, b, place, ligne);
      attrib = attr;
    }

    public String toString() {
      return new String(my_name + "(" + debut + " enplacement:" + _place + ")");
    }
  }

  /**
   * Holds the start argument of the last characters call; the shown code only writes it.
   */
  int _start = 0;

  /**
   * Element boundaries in document order, filled by startElement and endElement and reset by
   * startDocument.
   */
  public Vector rec;

  // Pulls adjacent opening/closing pairs of the same tag out of v, so that
  // the result holds each tag as two consecutive entries (start, end).
  public Vector reordonne(Vector v) {
    Vector result = new Vector(10, 10);
    // Each pass looks for an opening entry directly followed by the closing entry of the same name
    // and moves both to result, so inner elements come out before the ones that enclose them.
    // Example: a-start, b-start, b-end, a-end gives b-start, b-end, then a-start, a-end once b's
    // pair has left v. The Vector passed in is emptied.
    while (v.size() != 0) {
      for (int i = 0; i < v.size() - 1; i++) {
        CoupleBalise b1 = (CoupleBalise)v.get(i);
        CoupleBalise b2 = (CoupleBalise)v.get(i + 1);
        if (b1.my_name.equals(b2.my_name)) {
          if (b1.debut && b2.debut == false) {
            result.add(v.get(i));
            v.remove(i);
            result.add(v.get(i));
            v.remove(i);
            // The for loop's increment then makes i equal 1, so index 0 is looked at again only on
            // the next while pass.
            i = 0;
          }
        }
      }
    }
    return result;
  }

  /**
   * Resets per-parse state, replacing the text the constructor put in _doc before any characters
   * are collected.
   */
  public void startDocument() {
    rec = new Vector(10, 10);
    _doc = new String();
    _dtdfile = new String();
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    if (qName.equals("xmljava") == false) {
      // The attributes are copied because a SAX Attributes object is only valid during this call;
      // the offset is the length of the text collected so far, so it marks where the element's
      // content begins.
      rec.add(new CoupleBalise(qName, new AttributesImpl(attributes), true, _doc.length(), NbLigne()));
    }
  }

  public void endElement(String namespaceURI, String localName, String qName) {
    if (qName.equals("xmljava") == false) {
      rec.add(new CoupleBalise(qName, false, _doc.length(), NbLigne()));
    }
  }

  /**
   * Rescans the whole collected text on every call and counts newlines, giving a zero-based line
   * number at the current position.
   */
  public int NbLigne() {
    int acc = 0;
    for (int i = 0; i < _doc.length(); i++) {
      if (_doc.charAt(i) == '\n') {
        acc++;
      }
    }
    return acc;
  }

  public void characters(char[] ch, int start, int length) {
    _start = start;
    String tmp = new String(ch, start, length);

    // Only character content is kept, so the offsets stored in CoupleBalise point into this
    // markup-free text.
    _doc = _doc.concat(new String(tmp));

  }

  public DefaultHandlerLoadXml() {
    _doc = new String("pilou");
  }

  // Extracts the quoted file name following SYSTEM in the DOCTYPE declaration.
  public String getDTD(FileReader f) {
    String result = new String();
    try {
      // The expression matches SYSTEM followed by a quoted string; etat goes from 0 to 1 at the
      // first quote and from 1 to 2 at the second, and only characters seen while it is 1 are
      // kept. Example: SYSTEM "doc.dtd" yields doc.dtd. If anything throws, the message is logged
      // and what was gathered so far is returned.
      RE reg = new RE("SYSTEM \"[^\"]*\"");
      String str = new String(reg.getMatch(f).toString());
      int etat = 0;
      int size = str.length();
      for (int index = 0; index < size; index++) {
        char c = str.charAt(index);
        if (c == '\"' && etat == 0)
          etat = 1;
        else if (c == '\"' && etat == 1)
          etat = 2;
        else if (etat == 1) {
          result = new String(result + new Character(c));
        }
      }
      return result;
    }
    catch (Exception e) {
      LogFile.println(e.getMessage());
    }
    return result;
  }

  /**
   * Fills rec and _doc from an open reader; unlike lect(String) it builds no Balise list or tags.
   */
  public void lect(FileReader f) throws Exception {
    SAXParser parser = (SAXParser)Class.forName(DEFAULT_PARSER_NAME).newInstance();
    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    _dtdReader = new DTDReader();
    parser.setContentHandler(this);
    parser.parse(new InputSource(f));
  }

  public void lect(String filename) throws Exception {
    SAXParser parser = (SAXParser)Class.forName(DEFAULT_PARSER_NAME).newInstance();
    parser.setFeature("http://xml.org/sax/features/validation", false);
    parser.setFeature("http://xml.org/sax/features/namespaces", false);
    parser.setFeature("http://apache.org/xml/features/validation/schema", false);
    parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
    parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
    // Lets parsing go on past fatal errors so that text and boundaries after the error are still
    // recorded.
    parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error",true);
    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

    parser.setContentHandler(this);
    InputSource source = new InputSource(new FileReader(filename));

    parser.parse(source);

    // Pairs start and end records; rec is emptied by this call.
    Vector v = reordonne(rec);



    _dtdReader = new DTDReader();
    

   
    // The file is opened a second time to read the DTD name from its DOCTYPE. The parser closed
    // the first reader; this one is closed here.
    FileReader doctype = new FileReader(filename);
    _dtdfile = getDTD(doctype);
    doctype.close();
    _dtdReader.parseDTD(_dtdfile);
    // Balise definitions come from the DTD, and each tag below is looked up by its element name in
    // this list.
    _listeBalise = _dtdReader.getData();
    _listeTag = new ListeTag();
    int taille = v.size();
    // The index steps by two because v holds each tag as a start entry followed by its end entry.
    for (int i = 0; i < taille;) {
      CoupleBalise c1 = (CoupleBalise)v.get(i);
      CoupleBalise c2 = (CoupleBalise)v.get(i + 1);
      Balise b = _listeBalise.getBaliseByName(c1.my_name);

      // The tag spans from the start record's offset to the end record's offset; its line is the
      // integer mean of the two line counts, e.g. 3 and 6 give 4.
      Tag t = new Tag(b, c1._place, c2._place, (c1._ligne + c2._ligne) / 2);
      Attributes attr = c1.attrib;
      int taille_attrib = attr.getLength();
      LogFile.println("Taille de l'attribut" + taille_attrib);
      for (int j = 0; j < taille_attrib; j++) {
        String att_name = attr.getQName(j);
        String att_value = attr.getValue(j);
        LogFile.println("Tag" + c1.my_name + "(" + att_name + "," + att_value + ")");
        t.setValue(att_name, att_value);
      }
      _listeTag.add(t);
      i = i + 2;
    }
  }

  /**
   * Loads the file named by the first argument and logs any exception.
   */
  public static void main(String[] args) {
    try {
      DefaultHandlerLoadXml lo = new DefaultHandlerLoadXml();
      lo.lect(args[0]);
    }
    catch (Exception q) {
      LogFile.println(q);
    }
  }

}
