/*
 * Keeps six editor options as plain strings and stores them as attributes of one Option element.
 * Nothing here converts or checks the values: lectXML restores exactly the text found, with null
 * for any missing attribute.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public	class	POption 
	implements XmlSerialisable 
{
	String	_both;
	String	_strictDTD;
	String _tagVisibility;
	String _textSize;
	String	_tagSize;
	String _extendSelect;
	
	public	String	getExtendSelect()
	{
		return(_extendSelect);
	}
	public	String	getBoth()
	{
		return(_both);
	}
	public	String	getStrictDTD()
	{
		return(_strictDTD);
	}
	public	String	getTagVisibility()
	{
		return(_tagVisibility);
	}
	public	String	getTextSize()
	{
		return(_textSize);
	}
	public	String	getTagSize()
	{
		return(_tagSize);
	}
	
	public	POption(String	both, String	strictDTD, String	tagVisibility,String	textSize, String	tagSize,String	extendSelect )
	{
		_both = both;
		_strictDTD = strictDTD;
		_tagVisibility = tagVisibility;
		_textSize = textSize;
		_tagSize = tagSize;
		_extendSelect  = extendSelect;
	}
	public	POption()
	{
	}

	public	String	getXMLName(int type)
	{
		return("Option");
	}
	public	void	WriteXML(PrintWriter	out)
	{
			// Each value is concatenated as it is between double quotes, so a null field becomes
			// the text null; the attribute names must match those read in lectXML.
			out.write("<Option ");

			out.write(" both=\""+ _both + "\"" + " strictDTD=\""+ _strictDTD + "\"");

			out.write(" tagVisibility=\""+ _tagVisibility + "\"" + " textSize=\"" + _textSize + "\""); 

			out.write(" tagSize=\""+ _tagSize + "\"");
			
			out.write(" extendSelect=\""+ _extendSelect+ "\"");

			out.write("/>\n");
	}

	public	void	lectXML(Attributes attributes,Vector construct)
	{
		_extendSelect = attributes.getValue("extendSelect");
		_both =  attributes.getValue("both");
		_strictDTD = attributes.getValue("strictDTD");
		_tagVisibility = attributes.getValue("tagVisibility");
		_textSize = attributes.getValue("textSize");
		_tagSize = attributes.getValue("tagSize");
	}
	/**
	 * Does nothing, so a call here leaves all six fields as they were.
	 */
	public	void	lectXML2( Attributes attributes, Vector	construct )
	{
	}

}
