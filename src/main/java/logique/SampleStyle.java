/*
 * Wraps a Swing SimpleAttributeSet carrying font family, size, foreground and background colors
 * and six on/off text effects. WriteXML writes it as a self-closing SampleStyle element, and
 * lectXML parses that element back into a fresh set that replaces the managed one. WriteStyleHTML
 * writes the same font, size, colors, underline, italic and bold settings as a CSS declaration
 * block. IsMe builds a default instance when given the matching element name.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

/**
   definit un style typographique : <br>
   Soit une configuration de textStyle <br>
   Soit une configuration de tagStyle <br>
   soit une configuration sample (pour un ensemble de balises)...
   attention ces objets gerent un simpleattributeset, et non un style
   d'un document...

*/

public class SampleStyle implements XmlSerialisable
{

  /**
   * These are the attribute keys lectXML looks up. WriteXML spells the same names as literals, so
   * renaming one means changing both places.
   */
  private static final String style = "SampleStyle";
  private static final String fontname = "fontname";
  private static final String fontsize = "fontsize";
  private static final String underline = "underline";
  private static final String bold = "bold";
  private static final String italic = "italic";
  private static final String strikethrough = "strikethrough";
  private static final String subscript = "subscript";
  private static final String superscript = "superscript";
  private static final String foreground = "foreground";
  private static final String background = "background";
  
  protected SimpleAttributeSet _simple_attributeSet;
  
  /**
   * Drops the first character, expected to be '#', and parses the rest as a hex RGB value:
   * "#ff0000" gives 0xff0000, which is red. A null argument throws NullPointerException, and
   * non-hex text throws NumberFormatException.
   */
  private static Color htmlcolor2javacolor (String s){
      String strback= s.substring(1);
      Color col = new Color (Integer.parseInt(strback, 16));
      return col;
  }
  
  /**
   * The copy gets its own cloned attribute set, so adding or removing attributes on it leaves this
   * instance unchanged.
   */
  public Object clone ()
  {
    SampleStyle result
      = new SampleStyle 
	((SimpleAttributeSet)_simple_attributeSet.clone());

    return result;
  }
  /**
     constructeur par defaut 
  */
  public SampleStyle()
  {
    // Starts as black on white. Font family and size are not set, so StyleConstants returns its
    // library defaults for them when the style is written.
    _simple_attributeSet = new SimpleAttributeSet();
    StyleConstants.setForeground (_simple_attributeSet, Color.black);
    StyleConstants.setBackground (_simple_attributeSet, Color.white);
  }
  /**
     a partir d'un simpleattributeSet
  */
  public SampleStyle(SimpleAttributeSet s)
  {
    // Keeps the caller's set itself, not a copy.
    _simple_attributeSet = s;
  }
  
  /**
     retourne le simpleattrbuteset acutellement gere
  */
  public SimpleAttributeSet getAttributes()
  {
    return _simple_attributeSet;
  }
  /**
     modifie l'attributeset gere.
  */
  public void setAttributes (SimpleAttributeSet s)
  {
    _simple_attributeSet = s;
  }


  /**
     Ecriture du style en format XML
     &lt;SampleStyle
     fontname="..."
     fontsize="..."
     foreground="..."
     background="..."
     underline="true|false"
     bold="true|false"
     italic="true|false"
     superscript="true|false"
     subscript="true|false"
     strikethrough="true|false"
     /&gt;
  */
  public void WriteXML (PrintWriter out)
  {
    SimpleAttributeSet attr = _simple_attributeSet;
    String at;
    String fonts;
    int sizei;
    String col;

    out.write("<SampleStyle ");

    fonts = StyleConstants.getFontFamily (attr);
    out.write(new String("fontname=\""+fonts+"\" "));
    sizei = StyleConstants.getFontSize (attr);
    out.write(new String("fontsize=\""+sizei+"\" "));

    // getRGB carries alpha in the top 8 bits, and the mask keeps only the 24 RGB bits. toHexString
    // drops leading zeros, so pure blue is written as "#ff" and black as "#0". htmlcolor2javacolor
    // still reads these back to the same color because it parses the digits as one number.
    col = new String("#"+Integer.toHexString(StyleConstants.getForeground(attr).getRGB()&0xFFFFFF));
    out.write(new String("foreground=\""+col+"\" "));
		
    col = new String("#"+Integer.toHexString(StyleConstants.getBackground(attr).getRGB()&0xFFFFFF));
    out.write(new String("background=\""+col+"\" "));

    at = new String("underline=\""+StyleConstants.isUnderline(attr)+"\" ");
    out.write(at);
    at = new String("bold=\""+StyleConstants.isBold(attr)+"\" ");
    out.write(at);
    at = new String("italic=\""+StyleConstants.isItalic(attr)+"\" ");
    out.write(at);
    at = new String("superscript=\""+StyleConstants.isSuperscript(attr)+"\" ");
    out.write(at);
    at = new String("subscript=\""+StyleConstants.isSubscript(attr)+"\" ");
    out.write(at);
    at = new String("strikethrough=\""+StyleConstants.isStrikeThrough(attr)+"\" ");
    out.write(at);
    out.write("/>\n");
    // Flushes after every element, so output reaches the writer even if the caller never flushes.
    out.flush();
  }

  public String getXMLName (int type)
  {
    return style;
  }

  /**
   * Pads each component to two hex digits, so (0, 0, 255) becomes "#0000ff", the six-digit form
   * CSS expects; WriteXML's unpadded form would give "#ff" here.
   */
  private String getHtmlColor(Color c){
  	int red = c.getRed();
  	int blue = c.getBlue();
  	int green = c. getGreen();
  	String red_s = Integer.toHexString(red);
  	String blue_s = Integer.toHexString(blue);
  	String green_s = Integer.toHexString(green);
  	if (red_s.length()==1){red_s = "0" + red_s;}
  	if (blue_s.length()==1){blue_s = "0" + blue_s;}
  	if (green_s.length()==1){green_s = "0" + green_s;}
  	return "#" + red_s + green_s + blue_s;
  }
	
   /**
    * Writes only the brace-enclosed declarations, so the caller must write the selector first.
    * Superscript, subscript and strikethrough are not carried into the CSS.
    */
   public void WriteStyleHTML (PrintWriter out)
  {
    SimpleAttributeSet attr = _simple_attributeSet;
    String at;
    String fonts;
    int sizei;
    String col;

    out.write(" { ");

    fonts = StyleConstants.getFontFamily (attr);
    out.write(new String("font-family:\""+fonts+"\";"));
    sizei = StyleConstants.getFontSize (attr);
    out.write(new String("font-size:"+sizei+";"));

    col = new String(getHtmlColor(StyleConstants.getForeground(attr)));
    out.write(new String("color:"+col+";"));
		
    col = new String(getHtmlColor(StyleConstants.getBackground(attr)));
    out.write(new String("background-color:"+col));
    
    // Each optional declaration starts with its own semicolon because background-color is written
    // without a trailing one.
    if (StyleConstants.isUnderline(attr))
    	{at = new String(";text-decoration:underline");
    	out.write(at);}
    if (StyleConstants.isItalic(attr))
    	{at = new String(";font-style:italic");
    	out.write(at);}
    if (StyleConstants.isBold(attr))
    	{at = new String(";font-weight:bold");
    	out.write(at);}

    out.write("}\n");
    out.flush();
  }
	
	
	
     /**
      * Returns a new default-styled instance only for the exact name "SampleStyle", and null for
      * any other name.
      */
     public static SampleStyle IsMe(String s)
  {
    if (s.equals(style)) return new SampleStyle();
    return null;
  }


  /**
   * The second reading pass does nothing for this element.
   */
  public void lectXML2 (Attributes attributes, java.util.Vector construct)
  {
  }
  
  /**
   * Every attribute written by WriteXML must be present: Attributes.getValue returns null for a
   * missing one, and the following parseInt, equals or substring call then throws.
   */
  public void lectXML (Attributes attributes, java.util.Vector construct)
  {
    // A new set is built and swapped in, so clones or holders of the previous set are not changed
    // by reading.
    SimpleAttributeSet attr = new SimpleAttributeSet();
    String font = attributes.getValue(fontname);
    int taille = Integer.parseInt(attributes.getValue(fontsize));
    Color fore = htmlcolor2javacolor(attributes.getValue(foreground));
    Color back = htmlcolor2javacolor(attributes.getValue(background));
    boolean under = attributes.getValue(underline).equals("true");
    boolean bold = attributes.getValue(this.bold).equals("true");
    boolean italic = attributes.getValue(this.italic).equals("true");
    boolean superscript = attributes.getValue(this.superscript).equals("true");
    boolean subscript = attributes.getValue(this.subscript).equals("true");
    boolean strikethrough = attributes.getValue(this.strikethrough).equals("true");

    StyleConstants.setFontFamily(attr, font);
    StyleConstants.setBackground (attr, back);
    StyleConstants.setForeground (attr, fore);
    StyleConstants.setFontSize (attr, taille);
    StyleConstants.setUnderline (attr, under);
    StyleConstants.setBold (attr, bold);
    StyleConstants.setItalic (attr, italic);
    StyleConstants.setSuperscript (attr, superscript);
    StyleConstants.setSubscript (attr, subscript);
    StyleConstants.setStrikeThrough (attr, strikethrough);

    setAttributes (attr);
  }
}
