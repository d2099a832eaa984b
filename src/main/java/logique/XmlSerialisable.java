/*
 * Contract for objects that write themselves as an XML element and are rebuilt from SAX attributes
 * and a vector of constructed objects.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public interface XmlSerialisable
{
  public String getXMLName(int docType);

  public void WriteXML( PrintWriter out);

  public void lectXML(  Attributes attributes, Vector construct);

  public void lectXML2(  Attributes attributes, Vector construct);

}
