/*
 * Wraps a Swing attribute set holding the font family, size, colours and text effects for a tag,
 * and converts it to and from an XML element and to a CSS-like rule block. WriteXML writes every
 * property as an attribute of a TagStyle element, and lectXML reads the same attribute names back
 * into a fresh set, using hex colours in both directions. WriteStyleHTML writes only the family,
 * size, colours, underline, italic and bold. IsMe builds a default style from the element name.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

public class TagStyle implements XmlSerialisable
{
	/**
	 * Element name matched by IsMe.
	 */
	private static final String style = "TagStyle";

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

	/**
	 * Drops the first character, expected to be '#', and parses the rest as hex RGB: "#ff0000"
	 * gives red. Short forms such as "#0" from WriteXML also parse.
	 */
	private static Color htmlcolor2javacolor(String s)
	{
		String strback = s.substring(1);
		Color col = new Color(Integer.parseInt(strback,16));
		return col;
	}

	/**
	 * Clones the attribute set, so the copy and this style do not share it.
	 */
	public Object clone()
	{
		TagStyle result = new TagStyle((SimpleAttributeSet)this._simple_attributeSet.clone());
		return result;
	}

	/**
	 * Sets only the foreground and background; other properties fall back to the StyleConstants
	 * defaults when read.
	 */
	public TagStyle()
	{
		_simple_attributeSet = new SimpleAttributeSet();
		StyleConstants.setForeground(_simple_attributeSet,Color.black);
		StyleConstants.setBackground(_simple_attributeSet,Color.white);
	}

	/**
	 * Stores the given set itself, so later changes to it show in this style.
	 */
	public TagStyle(SimpleAttributeSet s)
	{
		this._simple_attributeSet = s;
	}

	public SimpleAttributeSet getAttributes()
	{
		return _simple_attributeSet;
	}

	public void setAttributes(SimpleAttributeSet s)
	{
		this._simple_attributeSet = s;
	}

	/**
	 * Writes the attributes in a fixed order, each followed by a space. Colours keep only the low
	 * 24 RGB bits and are not zero-padded, so black becomes "#0" and pure blue "#ff".
	 */
	public void WriteXML(PrintWriter out)
	{
		SimpleAttributeSet attr = this._simple_attributeSet;
		out.write("<TagStyle ");

		String fonts = StyleConstants.getFontFamily(attr);
		out.write(new String("fontname=" + "\"").concat(fonts).concat("\" "));

		int sizei = StyleConstants.getFontSize(attr);
		out.write(new String(fontsize + "=" + "\"").concat(sizei + "").concat("\" "));

		String col = new String("#").concat(Integer.toHexString(((StyleConstants.
				getForeground(attr)).getRGB()) & (0x00FFFFFF)));
		out.write(new String(foreground + "=" + "\"").concat(col).concat("\" "));

		col = new String("#").concat(Integer.toHexString(((StyleConstants.
				getBackground(attr)).getRGB()) & (0x00FFFFFF)));
		out.write(new String(background + "=" + "\"").concat(col).concat("\" "));

		String at = new String(underline + "=" + "\"").concat(
				StyleConstants.isUnderline(attr) + "").concat("\" ");
		out.write(at);

		at = new String(bold + "=" + "\"").concat(StyleConstants.isBold(attr) + "").concat("\" ");
		out.write(at);

		at = new String(italic + "=" + "\"").concat(StyleConstants.isItalic(attr) + "").concat(
				"\" ");
		out.write(at);

		at = new String(superscript + "=" + "\"").concat(StyleConstants.isSuperscript(attr) + "").
				concat("\" ");
		out.write(at);

		at = new String(subscript + "=" + "\"").concat(StyleConstants.isSubscript(attr) + "").
				concat("\" ");
		out.write(at);

		at = new String(strikethrough + "=" + "\"").concat(StyleConstants.isStrikeThrough(attr) + "").
				concat("\" ");
		out.write(at);
		out.write("/>\n");
		out.flush();
	}

	public String getXMLName(int type)
	{
		return "TagStyle";
	}

	/**
	 * Pads each channel to two hex digits and orders them red, green, blue, so Color(0,0,255)
	 * gives "#0000ff".
	 */
	private String getHtmlColor(Color c)
	{
		int red = c.getRed();
		int blue = c.getBlue();
		int green = c.getGreen();
		String red_s = Integer.toHexString(red);
		String blue_s = Integer.toHexString(blue);
		String green_s = Integer.toHexString(green);
		if (red_s.length() == 1)
		{
			red_s = "0".concat(red_s);
		}
		if (blue_s.length() == 1)
		{
			blue_s = "0".concat(blue_s);
		}
		if (green_s.length() == 1)
		{
			green_s = "0".concat(green_s);
		}
		return "#".concat(red_s + "").concat(green_s + "").concat(blue_s + "");
	}

	/**
	 * The background colour ends without a semicolon and each optional decoration starts with one,
	 * so the separators stay correct whichever flags are set.
	 */
	public void WriteStyleHTML(PrintWriter out)
	{
		SimpleAttributeSet attr = this._simple_attributeSet;
		out.write(" { ");

		String fonts = StyleConstants.getFontFamily(attr);
		out.write(new String("font-family:" + "\"").concat(fonts).concat("\";"));

		int sizei = StyleConstants.getFontSize(attr);
		out.write(new String("font-size:").concat(sizei + "").concat(";"));

		String col = new String(getHtmlColor(StyleConstants.getForeground(attr)));
		out.write(new String("color:").concat(col).concat(";"));

		col = new String(getHtmlColor(StyleConstants.getBackground(attr)));
		out.write(new String("background-color:").concat(col));

		if (StyleConstants.isUnderline(attr))
		{
			String at = new String(";text-decoration:underline");
			out.write(at);
		}
		if (StyleConstants.isItalic(attr))
		{
			String at = new String(";font-style:italic");
			out.write(at);
		}
		if (StyleConstants.isBold(attr))
		{
			String at = new String(";font-weight:bold");
			out.write(at);
		}

		out.write("}\n");
		out.flush();
	}


	protected SimpleAttributeSet _simple_attributeSet;

	/**
	 * Returns a default style for the TagStyle element name and null for any other name.
	 */
	public static TagStyle IsMe(String s)
	{
		if (s.equals(style))
		{
			return new TagStyle();
		}
		else
		{
			return null;
		}
	}

	/**
	 * All ten attributes must be present, because a missing one makes parseInt or equals throw. A
	 * flag is true only for the exact text "true". The new set replaces the old one whole,
	 * dropping any property not read here.
	 */
	public void lectXML(Attributes att, Vector v)
	{
		SimpleAttributeSet attr = new SimpleAttributeSet();

		String font = att.getValue(fontname);

		int taille = Integer.parseInt(att.getValue(fontsize));

		Color fore = htmlcolor2javacolor(att.getValue(foreground));

		Color back = htmlcolor2javacolor(att.getValue(background));

		boolean under = att.getValue(underline).equals("true");

		boolean bold = att.getValue(this.bold).equals("true");

		boolean italic = att.getValue(this.italic).equals("true");

		boolean superscript = att.getValue(this.superscript).equals("true");
		boolean subscript = att.getValue(this.subscript).equals("true");
		boolean strikethrough = att.getValue(this.strikethrough).equals("true");
		StyleConstants.setFontFamily(attr,font);
		StyleConstants.setBackground(attr,back);
		StyleConstants.setForeground(attr,fore);
		StyleConstants.setFontSize(attr,taille);
		StyleConstants.setUnderline(attr,under);
		StyleConstants.setBold(attr,bold);
		StyleConstants.setItalic(attr,italic);
		StyleConstants.setSuperscript(attr,superscript);
		StyleConstants.setSubscript(attr,subscript);
		StyleConstants.setStrikeThrough(attr,strikethrough);

		setAttributes(attr);

	}

	public void lectXML2(Attributes attributes, Vector construct)
	{}

}
