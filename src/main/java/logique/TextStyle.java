/*
 * Holds a Swing text attribute set (font family, font size, foreground and background colours, and
 * six on/off flags) and converts it to and from XML and CSS. WriteXML writes one self-closing
 * TextStyle element, and lectXML reads its attributes back by name into a fresh set, so attribute
 * order in the file does not matter. WriteStyleHTML writes the same values as a CSS declaration
 * block with colours padded to six hex digits. The attribute set is shared by reference through
 * the getter, the setter and the SimpleAttributeSet constructor.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

import tools.LogFile;

public class TextStyle implements XmlSerialisable
{
   /**
    * These element and attribute names are used by both WriteXML and lectXML, so renaming one
    * changes both sides and files written under the old name no longer read back.
    */
   private static final String style= "TextStyle";
   private static final String fontname= "fontname";
   private static final String fontsize= "fontsize";
   private static final String underline= "underline";
   private static final String bold= "bold";
   private static final String italic= "italic";
   private static final String strikethrough= "strikethrough";
   private static final String subscript= "subscript";
   private static final String superscript= "superscript";
   private static final String foreground= "foreground";
   private static final String background= "background";

   protected SimpleAttributeSet _simple_attributeSet;

   /**
    * Starts from black on white; font family and size stay unset, so the StyleConstants getters
    * return their library defaults.
    */
   public TextStyle()
   {
     _simple_attributeSet= new SimpleAttributeSet();
     StyleConstants.setForeground(_simple_attributeSet, Color.black);
     StyleConstants.setBackground(_simple_attributeSet, Color.white);
   }

   /**
    * Drops the first character (the '#') and parses the rest as hex RGB, with alpha left opaque;
    * short forms work, so "#0" gives black.
    */
   private static Color htmlcolor2javacolor( String s )
   {
     String strback= s.substring(1);
     Color col= new Color(Integer.parseInt(strback,16));
     return col;
   }

   /**
    * Copies the attribute set with SimpleAttributeSet.clone, so setting attributes on the copy
    * does not change this style.
    */
   public Object clone()
   {
      TextStyle result= new TextStyle((SimpleAttributeSet)_simple_attributeSet.clone());
      return result;
   }

   public TextStyle( SimpleAttributeSet s)
   {
     _simple_attributeSet= s;
   }

   /**
    * Returns the held set itself, so changes made by the caller alter this style.
    */
   public SimpleAttributeSet getAttributes()
   {
     return _simple_attributeSet;
   }
   public void setAttributes( SimpleAttributeSet  s)
   {
     _simple_attributeSet= s;
   }

  /**
   * Colours are written as '#' plus the low 24 bits in hex with no zero padding, so
   * Color(10,20,255) becomes "#a14ff", which htmlcolor2javacolor parses back to the same value;
   * flags are written as "true" or "false".
   */
  public void WriteXML( PrintWriter out)
  {
    SimpleAttributeSet attr= _simple_attributeSet;
       out.write("<"+style+" ");
       String fonts= StyleConstants.getFontFamily(attr);
       out.write(new String(fontname+"=\""+fonts+"\" "));
       int sizei= StyleConstants.getFontSize(attr);
       out.write(new String(fontsize+"=\""+sizei+"\" "));
       String col= new String("#"+Integer.toHexString(StyleConstants.getForeground(attr).getRGB() & 0xFFFFFF));
       out.write(new String(foreground+"=\""+col+"\" "));
       col= new String("#"+Integer.toHexString(StyleConstants.getBackground(attr).getRGB() & 0xFFFFFF));
       out.write(new String(background+"=\""+col+"\" "));

       String at= new String(underline+"=\""+StyleConstants.isUnderline(attr)+"\" ");
       out.write(at);
       at= new String(bold+"=\""+StyleConstants.isBold(attr)+"\" ");
       out.write(at);
       at= new String(italic+"=\""+StyleConstants.isItalic(attr)+"\" ");
       out.write(at);
       at= new String(superscript+"=\""+StyleConstants.isSuperscript(attr)+"\" ");
       out.write(at);
       at= new String(subscript+"=\""+StyleConstants.isSubscript(attr)+"\" ");
       out.write(at);
       at= new String(strikethrough+"=\""+StyleConstants.isStrikeThrough(attr)+"\" ");
       out.write(at);

       out.write("/>\n");
       out.flush();
  }

  /**
   * The document type is ignored; the name is always TextStyle.
   */
  public String getXMLName(int docType)
  {
    return style;
  }

       public  void lectXML2(  Attributes attributes, Vector construct)
       {
       }

   /**
    * Pads each channel to two hex digits in red, green, blue order, so Color(10,20,255) gives
    * "#0a14ff", the six-digit form CSS expects.
    */
   private String getHtmlColor( Color c)
   {
    int red= c.getRed();
    int blue= c.getBlue();
    int green= c.getGreen();
    String red_s=Integer.toHexString(red);
    String blue_s=Integer.toHexString(blue);
    String green_s=Integer.toHexString( green );
    if (red_s.length()==1) red_s= "0"+red_s;
    if (blue_s.length()==1) blue_s= "0"+blue_s;
    if (green_s.length()==1) green_s= "0"+green_s;
    return "#"+red_s+green_s+blue_s;
   }

  /**
   * The background-color declaration has no trailing semicolon, so each optional declaration after
   * it starts with one; only underline, italic and bold are written, and the size has no unit.
   */
  public void WriteStyleHTML( PrintWriter out)
  {
    SimpleAttributeSet attr= _simple_attributeSet;
       out.write(" { ");
       String fonts= StyleConstants.getFontFamily(attr);
       out.write(new String("font-family:"+"\""+fonts+"\";"));
       int sizei= StyleConstants.getFontSize(attr);
       out.write(new String("font-size:"+sizei+";"));
       String col= new String(getHtmlColor( StyleConstants.getForeground(attr)));
       out.write(new String("color:"+col+";"));
       col= new String(getHtmlColor( StyleConstants.getBackground(attr)));
       out.write(new String("background-color:"+col));

       if (StyleConstants.isUnderline(attr))
       {
         String at= new String(";text-decoration:underline");
         out.write(at);
       }
       if (StyleConstants.isItalic(attr))
       {
         String at= new String(";font-style:italic");
         out.write(at);
       }
       if (StyleConstants.isBold(attr))
       {
         String at= new String(";font-weight:bold");
         out.write(at);
       }
       out.write("}\n");
       out.flush();
  }
  /**
   * Returns a new default style when the given name equals the element name, otherwise null.
   */
  public static TextStyle IsMe(String docType)
  {
       if (docType.equals(style)) return new TextStyle();
       else return null;
  }

  /**
   * Every attribute that WriteXML writes must be present: a missing one makes getValue return
   * null, so equals, parseInt or substring throws. A flag is set only when its value is exactly
   * "true". The result replaces the held set, so a set obtained earlier through getAttributes is
   * not changed.
   */
  public  void lectXML(  Attributes attributes, Vector construct)
  {
    tools.LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7attribut "+attributes.getLength());
    tools.LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7construct "+construct.size());
    SimpleAttributeSet attr= new SimpleAttributeSet();
    String font= attributes.getValue( fontname );
    int taille= Integer.parseInt(attributes.getValue( fontsize ));
    Color fore= htmlcolor2javacolor(attributes.getValue( foreground ));
    Color back= htmlcolor2javacolor(attributes.getValue( background ));
    boolean under= (attributes.getValue( underline ).equals("true"));
    boolean bold= (attributes.getValue( TextStyle.bold ).equals("true"));
    boolean italic= (attributes.getValue( TextStyle.italic ).equals("true"));
    boolean superscript= (attributes.getValue( TextStyle.superscript ).equals("true"));
    boolean subscript= (attributes.getValue( TextStyle.subscript ).equals("true"));
    boolean strikethrough= (attributes.getValue( TextStyle.strikethrough ).equals("true"));
    StyleConstants.setFontFamily(attr, font);
    StyleConstants.setBackground(attr,back);
    StyleConstants.setForeground(attr, fore);
    StyleConstants.setFontSize(attr, taille);
    StyleConstants.setUnderline(attr, under);
    StyleConstants.setBold(attr, bold);
    StyleConstants.setItalic(attr,italic);
    StyleConstants.setSuperscript(attr, superscript);
    StyleConstants.setSubscript(attr, subscript);
    StyleConstants.setStrikeThrough(attr,strikethrough);
    setAttributes(attr);
  }
}
