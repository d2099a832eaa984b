package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

/**
 * Informations sur la représentation graphique de l'élément
 */
public	class	GraphicStyle 
	implements	XmlSerialisable
{
	

	/*
	 * Noms servant à la lecture/ecriture XML
	 */
	/**
	 * Le nom GraphicStyle
	 */
	private static final String style = "GraphicsStyle";
	/**
	 * Le nom de la police utilisée
	 */
	private static final String fontname = "fontname";
	/**
	 * La taille du texte
	 */
	private static final String fontsize = "fontsize";
	/**
	 * Un bollen indiquant si le texte est souligné
	 */
	private static final String underline = "underline";
	/**
	 * Un bollen indiquant si le texte est en gras
	 */
	private static final String bold = "bold";
	/**
	 * Un bollen indiquant si le texte est en italique
	 */
	private static final String italic = "italic";
	/**
	 * Un bollen indiquant si le texte est barré
	 */
	private static final String strikethrough = "strikethrough";
	/**
	 * Un bollen indiquant si le texte possède une sous-écriture
	 */
	private static final String subscript = "subscript";
	/**
	 * Un bollen indiquant si le texte possède une sur-écriture
	 */
	private static final String superscript = "superscript";
	/**
	 * La configuration de la couleur que l'utilisateur doit apercevoir
	 */
	private static final String foreground = "foreground";
	/**
	 * La configuration de la couleur d'arrière plan
	 */
	private static final String background = "background";
	
	/**
	 * Permet d'obtenir une instance de java.awt.Color à partir d'une chaine RGB
	 * @return	une instance de java.awt.Color
	 * @param	html the string that contains RGB string
	 */
	private static Color htmlcolor2javacolor(String html)
	{
		// remove the '#' as first char 
		String	strback = html.substring(1);
		// cast into an 'int' (hexadecimal string) 
		Color	col = new Color(Integer.parseInt(strback,16));
		// Color(int) ignores the top byte, so the result is always opaque. For example "#ff0000"
		// gives red. Short forms such as "#0" also parse, as black. A value without a leading
		// character, or null, makes this throw.
		return col;
	}
	
	// configuration of the text
	protected	SimpleAttributeSet	_simple_attributeSet;
		
	/**
	 * Constructeur 
	 */
	public	GraphicStyle()
	{
		// A new style starts as black text on a white background. Font and text effects are left
		// to the StyleConstants defaults.
		_simple_attributeSet = new SimpleAttributeSet();
		StyleConstants.setForeground( _simple_attributeSet , Color.black );
		StyleConstants.setBackground( _simple_attributeSet , Color.white );
	}

	/**
	 * Constructeur 
	 */
	public GraphicStyle(SimpleAttributeSet attributes)
	{
		// Keeps the given set itself, not a copy, so later edits through either reference change
		// this style.
		_simple_attributeSet = attributes;

	}
	/**
	 * The copy gets its own attribute set, so editing the clone leaves this style unchanged.
	 */
	public	Object	clone()
	{
		// clone the style
		GraphicStyle	result = new GraphicStyle((SimpleAttributeSet)(_simple_attributeSet.clone()));
		return result;
	}

	/**
	 * return configuration of the Element
	 */
	public	SimpleAttributeSet getAttributes(){
		// Returns the live set; changes made by the caller alter this style directly.
		return ( _simple_attributeSet );
	}
	/**
	 * Initialise configuration of the Element
	 */
	public void	setAttributes( SimpleAttributeSet attributes ){
		_simple_attributeSet = attributes ;
	}

	/**
	 * Obtenir le non de la version XML du style
	 */
	public	String	getXMLName(int type)
	{
		// Type 2 selects the CSS element form (WriteXML2 / lectXML2). Any other value selects the
		// attribute form (WriteXML / lectXML).
		if (type == 2)
			return "CSS";
			else return("GraphicsStyle");
	}
	/**
	 * Writes the style as the code attribute of a CSS element. WriteCSScode leaves the font family
	 * unquoted, so no double quote ends this attribute early.
	 */
	public	void	WriteXML2(PrintWriter	out)
	{
		out.write("     <CSS code=\"");
		WriteCSScode(out);
		out.write("\"/>\n");
		out.flush();
	}

	public	void	WriteXML(PrintWriter	out)
	{
		SimpleAttributeSet	attr = _simple_attributeSet;
		
		out.write("<"+style+" ");
		String	fonts =  StyleConstants.getFontFamily(attr);
		out.write(new String(fontname+"=\""+fonts+"\" "));
		int	sizei = StyleConstants.getFontSize(attr);
		out.write(new String(fontsize+"=\""+sizei+"\" "));
		// The mask drops the alpha byte. toHexString adds no leading zeros, so black is written
		// "#0" and pure blue "#ff". htmlcolor2javacolor reads these short forms back to the same
		// colours.
		String	col = new String(
			"#"+ 
			Integer.toHexString(StyleConstants.getForeground(attr).getRGB() & 0x00FFFFFF));
		out.write(new String(foreground+"=\""+col+"\" "));
		col = new String(
			"#"+ 
			Integer.toHexString(StyleConstants.getBackground(attr).getRGB() & 0x00FFFFFF));
		out.write(new String( background+"=\""+col+"\" "));
		String	at = new String(underline+"=\""+StyleConstants.isUnderline(attr) + "\" "  );
		out.write( at  );
		at = new String(bold+"=\""+StyleConstants.isBold(attr) + "\" "  );
		out.write( at  );
		at = new String(italic+"=\""+StyleConstants.isItalic(attr) + "\" "  );
		out.write( at  );
		at = new String(superscript+"=\"" + StyleConstants.isSuperscript(attr) + "\" "  );
		out.write( at  );
		at = new String(subscript+"=\"" + StyleConstants.isSubscript(attr) + "\" "  );
		out.write( at  );
		at = new String(strikethrough+"=\"" + StyleConstants.isStrikeThrough(attr) + "\" "  );
		out.write( at  );
		out.write("/>\n");
		out.flush();
	}
	/**
	 * Write a color as an HTML color
	 */
	private	String	getHtmlColor(Color	color)
	{
			int	red = color.getRed();
			int	blue= color.getBlue();
			int	green=color.getGreen();
			
			String	red_s = Integer.toHexString(red);
			String	blue_s= Integer.toHexString(blue);
			String	green_s=Integer.toHexString(green);
			if (red_s.length() == 1)
				red_s = "0"+red_s;
			if (blue_s.length() == 1)
				blue_s = "0" + blue_s;
			if (green_s.length() == 1 )
				green_s = "0"+ green_s;
			// Each channel is padded to two digits and written red, green, blue. For example
			// (0,128,255) gives "#0080ff", the form the CSS outputs need.
			return ("#"+red_s+green_s+blue_s);
	}
	/**
	 * Background-color is written without a trailing ";". Each optional property starts with ";"
	 * instead, so no ";" comes before "}". Example:
	 * "{font-family:Serif;font-size:12;color:#000000;background-color:#ffffff;font-weight:bold}".
	 */
	public	void	WriteCSScode(PrintWriter	out)
	{
		SimpleAttributeSet	attr = _simple_attributeSet;
		
		out.write("{");
		String	fonts =  StyleConstants.getFontFamily(attr);
		out.write(new String("font-family:"+fonts+";"));
		int	sizei = StyleConstants.getFontSize(attr);
		out.write(new String("font-size:"+sizei+";"));
		String	col = new String(getHtmlColor(StyleConstants.getForeground(attr)));
		out.write(new String("color:"+col+";"));
		col = new String(getHtmlColor(StyleConstants.getBackground(attr)));
		out.write(new String("background-color:"+col));
		if (StyleConstants.isUnderline(attr))
		{
			String	at = new String(";text-decoration:underline" );
			out.write( at  );
		}
		if (StyleConstants.isItalic(attr))
		{
			String	at = new String(";font-style:italic" );
			out.write( at  );
		}
		if (StyleConstants.isBold(attr))
		{
			String	at = new String(";font-weight:bold" );
			out.write( at  );
		}
		if (StyleConstants.isStrikeThrough(attr))
		{
			String	at = new String(";text-decoration: line-through" );
			out.write( at  );
		}
		if (StyleConstants.isSubscript(attr))
		{
			String	at = new String(";vertical-align: sub" );
			out.write( at  );
		}
		if (StyleConstants.isSuperscript(attr))
		{
			String	at = new String(";vertical-align: sup" );
			out.write( at  );
		}
		out.write("}");
		out.flush();
	}


	/**
	 * Ecrit le style sous forme de bloc CSS pour une page HTML
	 */
	public	void	WriteStyleHTML(	PrintWriter out )
	{
		// Same output as WriteCSScode, except that the font family is in double quotes and that
		// underline and strike-through share one text-decoration, as a page keeps only the last.
		SimpleAttributeSet	attr = _simple_attributeSet;

		out.write("{");
		String	fonts =  StyleConstants.getFontFamily(attr);
		out.write(new String("font-family:\""+fonts+"\";"));
		int	sizei = StyleConstants.getFontSize(attr);
		out.write(new String("font-size:"+sizei+";"));
		String	col = new String(getHtmlColor(StyleConstants.getForeground(attr)));
		out.write(new String("color:"+col+";"));
		col = new String(getHtmlColor(StyleConstants.getBackground(attr)));
		out.write(new String("background-color:"+col));
		if (StyleConstants.isUnderline(attr))
		{
			String	at = new String(";text-decoration:underline" + (StyleConstants.isStrikeThrough(attr) ? " line-through" : "") );
			out.write( at  );
		}
		if (StyleConstants.isItalic(attr))
		{
			String	at = new String(";font-style:italic" );
			out.write( at  );
		}
		if (StyleConstants.isBold(attr))
		{
			String	at = new String(";font-weight:bold" );
			out.write( at  );
		}
		if (StyleConstants.isStrikeThrough(attr) && !StyleConstants.isUnderline(attr))
		{
			String	at = new String(";text-decoration: line-through" );
			out.write( at  );
		}
		if (StyleConstants.isSubscript(attr))
		{
			String	at = new String(";vertical-align: sub" );
			out.write( at  );
		}
		if (StyleConstants.isSuperscript(attr))
		{
			String	at = new String(";vertical-align: sup" );
			out.write( at  );
		}
		out.write("}");

		out.flush();
	}


	/**
	 * Check if the String has a element represented as a XML String
	 * @return a Element is the string represent a Graphic Representation, null otherwise  
	 */
	public	static	GraphicStyle   IsMe(String	name)
	{
		// Only the attribute form name "GraphicsStyle" matches. The new instance holds the default
		// colours until lectXML replaces its set.
		if (name.equals("GraphicsStyle"))
			return new GraphicStyle();
		else
			return(null);
	}


	/**
	 * Lecture d'un élement Element
	 */
	public	void	lectXML(Attributes attributes,Vector construct)
	{
		// Every attribute WriteXML writes must be present; a missing or non-numeric one makes this
		// throw instead of using a default. Only the exact text "true" turns a flag on. The new
		// set replaces the old one, so no previous attribute is kept.
		SimpleAttributeSet 	attr = new SimpleAttributeSet();
		
		String	font = attributes.getValue(GraphicStyle.fontname) ;
		int	taille = Integer.parseInt( attributes.getValue( GraphicStyle.fontsize) );
		Color	fore = htmlcolor2javacolor( attributes.getValue(GraphicStyle.foreground) );
		Color	back = htmlcolor2javacolor( attributes.getValue(GraphicStyle.background) );
		
		boolean	under = attributes.getValue(GraphicStyle.underline).equals("true");
		boolean	bold  = attributes.getValue(GraphicStyle.bold).equals("true");
		boolean	italic= attributes.getValue(GraphicStyle.italic).equals("true");
		boolean	superscript = attributes.getValue(GraphicStyle.superscript).equals("true");
		boolean	subscript = attributes.getValue(GraphicStyle.subscript).equals("true");
		boolean	strikethrough = attributes.getValue(GraphicStyle.strikethrough).equals("true");
		
		StyleConstants.setFontFamily( attr , font);
		StyleConstants.setBackground( attr , back );
		StyleConstants.setForeground( attr , fore );
		StyleConstants.setFontSize( attr , taille );
		StyleConstants.setUnderline( attr , under );
		StyleConstants.setBold( attr , bold );
		StyleConstants.setItalic( attr , italic );
		StyleConstants.setSuperscript( attr , superscript );
		StyleConstants.setSubscript( attr , subscript );
		StyleConstants.setStrikeThrough( attr , strikethrough );
		setAttributes ( attr );
		
	}

	public	void	lectXML2(Attributes attributes,Vector construct)
	{
		SimpleAttributeSet 	attr = new SimpleAttributeSet();
		
		// Reads the code attribute written by WriteXML2. Bold needs font-weight exactly "bold" and
		// italic needs font-style exactly "italic". Both colours must start with one leading
		// character before the hex digits, as getHtmlColor writes them.
		CSSParser	parser = new CSSParser(attributes.getValue("code"));

		String	font = parser.getfontfamily() ;
		int	taille = Integer.parseInt( parser.getfontsize() );
		Color	fore = htmlcolor2javacolor( parser.getcolor() );
		Color	back = htmlcolor2javacolor( parser.getbackground() );
		
		boolean	under = parser.getunderline();
		boolean	bold  = parser.getfontweight().equals("bold");
		boolean	italic= parser.getfontstyle().equals("italic");
		boolean	superscript = parser.getsuperscript();
		boolean	subscript = parser.getsubscript();
		boolean	strikethrough = parser.getlinethrough();
		
		StyleConstants.setFontFamily( attr , font);
		StyleConstants.setBackground( attr , back );
		StyleConstants.setForeground( attr , fore );
		StyleConstants.setFontSize( attr , taille );
		StyleConstants.setUnderline( attr , under );
		StyleConstants.setBold( attr , bold );
		StyleConstants.setItalic( attr , italic );
		StyleConstants.setSuperscript( attr , superscript );
		StyleConstants.setSubscript( attr , subscript );
		StyleConstants.setStrikeThrough( attr , strikethrough );
		setAttributes ( attr );

	}

}
