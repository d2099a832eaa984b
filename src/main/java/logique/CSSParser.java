/*
 * Parses a CSS declaration block into font, colour and decoration values that the getters return
 * as read. Declarations with an unknown name are ignored. A property given twice keeps its last
 * value, except that a flag set to true stays true.
 */
package logique;

import java.util.StringTokenizer;

/**
 * Reads the "{property:value;...}" block that GraphicStyle.WriteCSScode writes.
 */
public class CSSParser
{
	/**
	 * The four string fields stay null when the block does not name their property, while font
	 * weight and style start at "normal".
	 */
	protected String _fontfamily;
	protected String _fontsize;
	protected String _color;
	protected String _background;
	protected String _fontweight = "normal";
	protected String _fontstyle = "normal";
	protected boolean _underline = false;
	protected boolean _linethrough = false;
	protected boolean _superscript = false;
	protected boolean _subscript = false;

	/**
	 * Properties are separated by ";", a name from its value by the first ":"; spaces around
	 * either are dropped.
	 */
	public CSSParser(String code)
	{
		// At most one leading "{" and one trailing "}" are removed, so a block without braces
		// parses the same way.
		String block = code.trim();
		if (block.startsWith("{"))
			block = block.substring(1);
		if (block.endsWith("}"))
			block = block.substring(0,block.length()-1);

		StringTokenizer st = new StringTokenizer(block,";");
		while (st.hasMoreTokens())
		{
			String decl = st.nextToken();
			// Only the first ":" splits, so "color: #ff0000" gives the name "color" and the value
			// "#ff0000".
			int sep = decl.indexOf(':');
			// A piece with no ":" is skipped, such as the blank left after a final ";".
			if (sep < 0)
				continue;
			String name = decl.substring(0,sep).trim();
			String value = decl.substring(sep+1).trim();

			if (name.equals("font-family"))
				_fontfamily = value;
			else if (name.equals("font-size"))
				_fontsize = value;
			else if (name.equals("color"))
				_color = value;
			else if (name.equals("background-color"))
				_background = value;
			else if (name.equals("font-weight"))
				_fontweight = value;
			else if (name.equals("font-style"))
				_fontstyle = value;
			else if (name.equals("text-decoration"))
			{
				// The whole value must match, so "underline line-through" sets neither flag.
				if (value.equals("underline"))
					_underline = true;
				else if (value.equals("line-through"))
					_linethrough = true;
			}
			else if (name.equals("vertical-align"))
			{
				// Only the exact values "sub" and "sup" set a flag; any other value sets neither.
				if (value.equals("sub"))
					_subscript = true;
				else if (value.equals("sup"))
					_superscript = true;
			}
		}
	}

	public String getfontfamily()
	{
		return _fontfamily;
	}
	public String getfontsize()
	{
		return _fontsize;
	}
	public String getcolor()
	{
		return _color;
	}
	public String getbackground()
	{
		return _background;
	}
	public String getfontweight()
	{
		return _fontweight;
	}
	public String getfontstyle()
	{
		return _fontstyle;
	}
	public boolean getunderline()
	{
		return _underline;
	}
	public boolean getlinethrough()
	{
		return _linethrough;
	}
	public boolean getsuperscript()
	{
		return _superscript;
	}
	public boolean getsubscript()
	{
		return _subscript;
	}
}
