/*
 * Writes CSS rules for Balise definitions: each is a class selector named after the Balise,
 * followed by the style text its default GraphicStyle writes.
 */
package xml;

import java.awt.Color;
import java.io.PrintWriter;

import logique.Balise;
import logique.ListeBalise;

public class SaveHTML {

  public static void WriteBaliseHTML(PrintWriter _writer,Balise b) {
    _writer.print("."+b.getName());
    b.getStyle("default").getGraphicStyle().WriteStyleHTML(_writer);
    _writer.print("\n");
  }

  public static void WriteListeBaliseHTML(PrintWriter _writer,ListeBalise b)
  {
    for ( int i = 0; i < b.size();i++)
      WriteBaliseHTML(_writer,(Balise)b.get(i));
  }

  // Converts an HTML colour such as "#rrggbb" to a Color.
  public static Color htmlcolor2javacolor(String s) {
      // The first character is dropped and the rest read as a hexadecimal RGB value, e.g.
      // "#ff0000" gives pure red; a rest that is not hexadecimal throws NumberFormatException.
      String strback=s.substring(1);
      Color col=new Color(Integer.parseInt(strback,16));
      return col;

   }


}
