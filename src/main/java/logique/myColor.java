/*
 * Wraps a Color so it can be saved as a Color element with one value attribute and read back from
 * that attribute.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class myColor implements XmlSerialisable
{
  Color _color;
  public myColor(Color c)
  {
    _color=c;
  }
  public myColor()
  {

  }
  public String getXMLName(int docType)
  {
    return "Color";
  }

  private static Color htmlcolor2javacolor( String s )
  {
    String strback= s.substring(1);
    Color col= new Color(Integer.parseInt(strback,16));
    return col;
  }

  /**
   * Writes '#' plus the low 24 bits in hex, dropping alpha and leading zeros, so Color(0,0,128)
   * becomes "#80" and parses back to the same colour; needs _color to be set, since the no-arg
   * constructor leaves it null.
   */
  public void WriteXML( PrintWriter out)
  {
    out.write("<Color ");
    String col= new String("#"+Integer.toHexString(_color.getRGB() & 0xFFFFFF));
    out.write(new String("value=\""+col+"\"/>\n"));
    out.flush();
  }
  public  void lectXML(  Attributes attributes, Vector construct)
  {
    LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7attribut "+attributes.getLength());
    LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7construct "+construct.size());
    // If the value attribute is missing, getValue returns null and the substring call throws.
    _color=htmlcolor2javacolor(attributes.getValue("value"));
  }

  public  void lectXML2(  Attributes attributes, Vector construct)
  {
  }

}
