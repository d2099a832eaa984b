/*
 * Renders document text and its tags back into markup. Each method asks XmlNode for the boundary
 * nodes built from the ListeTag and DTDTree. It walks them in array order, copying the text
 * between consecutive node offsets and emitting an opening or closing piece per node: a SPAN for
 * HTML, or the tag's own start and end strings for XML. GenerateHTML yields an HTML body;
 * MethodeGenerateXML yields a whole XML file with declaration, DOCTYPE and comment header;
 * GenerateXMLVector returns the same pieces as separate strings.
 */
package xml;

import java.util.Calendar;
import java.util.Vector;

import logique.BaliseNode;
import logique.ListeTag;

import tools.LogFile;


public class GenerateXML {


  /**
   * Each tag becomes a SPAN whose CSS class is its Balise name, and newlines become br elements;
   * dtdfile is not read here.
   */
  public static String GenerateHTML(String document,ListeTag listetag, String dtdfile,DTDTree dtdtree) {
    String result = new String("<body bgcolor=\"#ffffff\">\n");
    int taille = document.length();
    XmlNode xmlnode = new XmlNode();
    xmlnode.Init(listetag,dtdtree);

    BaliseNode _bnode [] = xmlnode.getNode();
    int taillebnode = _bnode.length;

    LogFile.println(taillebnode);
    LogFile.println(xmlnode);

    int debut = 0;
    int fin = 0;


    // Each node's index ends the text chunk before it, so substring needs the indexes to be
    // non-decreasing along the array.
    for (int i= 0; i < taillebnode; i++) {
      fin = _bnode[i].getIndex();
      String tmp = document.substring(debut,fin);
      for (int k = 0; k < tmp.length();k++)
        if (tmp.charAt(k) == '\n')
          result = result + "<br>\n";
        else
          result = result + escape(String.valueOf(tmp.charAt(k)));

      if (_bnode[i].IsDebut() == true)
        result = result + "<SPAN class=\"" + _bnode[i].getTag().getBalise().getName() + "\">";
      else
        result = result + "</SPAN>\n";
      debut = fin;
    }

    // Text after the last node is written the same way, with newlines turned into br.
    if (debut != taille)
    {
      String tmp = document.substring(debut,taille);
      for (int k = 0; k < tmp.length();k++) {
        if (tmp.charAt(k) == '\n')
          result = result + "<br>\n";
        else
          result = result + escape(String.valueOf(tmp.charAt(k)));
      }
    }


    result = result + new String("</body>\n");

    return result;
  }

  public static int getHeaderLength() {
    return 4;
  }

  // A text between the tags or an attribute value, with its markup characters and double quotes
  // written as entities.
  public static String escape(String text) {
    // The ampersand is replaced first so that the ones inside entities added for the other
    // characters are not escaped again; "a<b" becomes "a&lt;b", not "a&amp;lt;b".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  public static String MethodeGenerateXML(String document,ListeTag listetag, String dtdfile,DTDTree dtdtree) {

    Calendar calendar = Calendar.getInstance();
    // Date and time parts joined by underscores; Calendar.MONTH counts from zero.
    String now = calendar.get(Calendar.DAY_OF_MONTH) + "_" + calendar.get(Calendar.MONTH) + "_" + calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.HOUR_OF_DAY) + "_" + calendar.get(Calendar.MINUTE) + "_" + calendar.get(Calendar.SECOND) + "_" + calendar.get(Calendar.MILLISECOND);


    String header = new String("<!-- version 9 6_1_2003 " +  now +  " -->\n");



    // The DOCTYPE names the root element of the DTD tree and the given DTD file.
    String newheader = new String("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE " + dtdtree.getRootElement() + " SYSTEM \"" +
                                 dtdfile + "\">\n" + header);

    String result = new String("");
    int taille = document.length();
    XmlNode xmlnode = new XmlNode();
    xmlnode.Init(listetag, dtdtree);

    BaliseNode _bnode[] = xmlnode.getNode();
    int taillebnode = _bnode.length;

    LogFile.println(taillebnode);
    LogFile.println(xmlnode);

    int debut = 0;
    int fin = 0;
    boolean couvreTout = false;

    // couvreTout is set when one tag already spans the whole document, so no
    // wrapping root element is needed.
    for (int i = 0; i < taillebnode; i++) {
      // A start node at offset 0 whose sister sits at the text length means one tag covers
      // everything.
      if (_bnode[i].getIndex() == 0 &&

          _bnode[i].getSoeur().getIndex() == document.length()) {
        couvreTout = true;
        break;
      }

      // The same pair found from its other side: a node at the end whose sister is at offset 0.
      if (_bnode[i].getIndex() == document.length() &&
          _bnode[i].getSoeur().getIndex() == 0) {
        couvreTout = true;
        break;
      }
    }

    for (int i = 0; i < taillebnode; i++) {
      fin = _bnode[i].getIndex();
      result = result + escape(document.substring(debut, fin));
      if (_bnode[i].IsDebut() == true)
        result = result + _bnode[i].getTag().getDebutStringBalise();
      else
        result = result + _bnode[i].getTag().getFinStringBalise();
      debut = fin;
    }



    if (debut != taille) {
      result = result + escape(document.substring(debut, taille));
    }
    // Without such a tag the content is wrapped in xmljava, the element name DefaultHandlerLoadXml
    // skips when reading the file back.
    if (couvreTout == false) {
      result = newheader + new String("<xmljava>") + result + new String(
          "</xmljava>");
    }
    else
      result = newheader + result;
    return result;
  }

  /**
   * Element 0 is the header, with a fixed DOCTYPE name; after it come alternating text chunks and
   * tag strings, each tag string followed by a newline. No xmljava wrapper is added.
   */
  public static Vector GenerateXMLVector(String document,ListeTag listetag, String dtdfile,DTDTree dtdtree) {
    Vector result = new Vector(10, 10);

    Calendar calendar = Calendar.getInstance();
    String now = calendar.get(Calendar.DAY_OF_MONTH) + "_" + calendar.get(Calendar.MONTH) + "_" + calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.HOUR_OF_DAY) + "_" + calendar.get(Calendar.MINUTE) + "_" + calendar.get(Calendar.SECOND) + "_" + calendar.get(Calendar.MILLISECOND);


    String header = new String("<!-- version 9 5_12_2003 " +  now +  " -->\n");


    result.add(new String(
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE personnel SYSTEM \"" +
        dtdfile + "\">\n" + header));
    int taille = document.length();
    XmlNode xmlnode = new XmlNode();
    xmlnode.Init(listetag, dtdtree);

    BaliseNode _bnode[] = xmlnode.getNode();
    int taillebnode = _bnode.length;

    LogFile.println(taillebnode);
    LogFile.println(xmlnode);

    int debut = 0;
    int fin = 0;

    for (int i = 0; i < taillebnode; i++) {
      fin = _bnode[i].getIndex();
      result.add(new String(escape(document.substring(debut, fin))));
      if (_bnode[i].IsDebut() == true)
        result.add(new String(_bnode[i].getTag().getDebutStringBalise() + "\n"));
      else
        result.add(new String(_bnode[i].getTag().getFinStringBalise() + "\n"));
      debut = fin;
    }

    if (debut != taille) {
      result.add(new String(escape(document.substring(debut, taille))));
    }
    return result;
  }
}
