/*
 * Groups the styles for plain text, tag bodies and sample text, and nests their own XML inside one
 * Font element. WriteXML needs all three fields set, as it calls each in turn, while lectXML takes
 * them from the child objects already built by the reader rather than from attributes.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public	class	PFont 
	implements XmlSerialisable
{
	TextStyle	_textstyle;
	TagStyle	_tagstyle;
	SampleStyle	_samplestyle;

	public	TextStyle	getAttributesPlainText()
	{
		return(_textstyle);
	}
	public	TagStyle	getAttributesTagBody()
	{
		return( _tagstyle );
	}
	public	SampleStyle	getAttributesSampleText()
	{
		return(_samplestyle);
	}
	public	PFont(TextStyle	textstyle,TagStyle tagstyle,SampleStyle samplestyle)
	{
		_textstyle = textstyle;
		_tagstyle  = tagstyle;
		_samplestyle = samplestyle;
	}
	public	PFont()
	{
	}

	public	String	getXMLName(int type)
	{
		return("Font");
	}

	public	void	WriteXML(PrintWriter out )
	{
		out.write("<Font>\n ");
		_textstyle.WriteXML(out);
		_tagstyle.WriteXML(out);
		_samplestyle.WriteXML(out);
		out.write("</Font>\n");
	}
	public	void	lectXML( Attributes attributes, Vector	construct )
	{
		LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7attribut "+attributes.getLength());
		LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7construct "+construct.size());
		LogFile.println("construct 0"+ construct.get(0).getClass().getName());
		// Indices run opposite to the write order: construct needs at least three items, a
		// SampleStyle at 0, a TagStyle at 1 and a TextStyle at 2, else get or the cast throws.
		_samplestyle = (SampleStyle)construct.get(0);
		LogFile.println("construct 1"+ construct.get(1).getClass().getName());
		_tagstyle = (TagStyle)construct.get(1);
		LogFile.println("construct 2"+ construct.get(2).getClass().getName());
		_textstyle= (TextStyle)construct.get(2);
	}
	public	void	lectXML2( Attributes attributes, Vector	construct )
	{
	}
}
