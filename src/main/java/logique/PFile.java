/*
 * Holds a default directory, a DTD file and a default style as strings, and moves them to and from
 * one XML File element. WriteXML puts each field in its own attribute, and lectXML reads the same
 * three attribute names back, so the names in both methods must stay in step.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import xml.GenerateXML;

public	class	PFile 
	implements XmlSerialisable
{
	String			_defaultDirectorie;
	String			_dtdfile;
	String			_default_style;
	
	public	String	getDefaultDirectorie()
	{
		return(_defaultDirectorie);
	}
	public	String	getDTDFile()
	{
		return(_dtdfile);
	}
	public	String	getDefaultStyle()
	{
		return(_default_style);
	}
	public	PFile(String	defaultDirectorie,String	dtdfile,String	defaultStyle)
	{
		_defaultDirectorie = defaultDirectorie;
		_dtdfile = dtdfile;
		_default_style = defaultStyle;
	}
	public	PFile()
	{
	}
	
	public	String	getXMLName(int type)
	{
		return("File");
	}
	public	void	WriteXML(PrintWriter	out)
	{
		out.write("<File ");
		// Values are written between double quotes with their markup characters as entities, which
		// the parser turns back; a null field is written as "null".
		out.write(" directorie=\""+ GenerateXML.escape(String.valueOf(_defaultDirectorie)) + "\" dtdfile=\""+ GenerateXML.escape(String.valueOf(_dtdfile)) + "\"" +" defaultstyle=\"" + GenerateXML.escape(String.valueOf(_default_style)) + "\"" );
		out.write("/>\n");
	}
	public	void	lectXML( Attributes attributes, Vector	construct )
	{
		// A missing attribute gives null here, while a field that was null when written comes back
		// as the four-letter text null rather than as null.
		_defaultDirectorie = attributes.getValue( "directorie" );
		_dtdfile = attributes.getValue( "dtdfile" );
		_default_style = attributes.getValue( "defaultstyle" );
	}

	public	void	lectXML2( Attributes attributes, Vector	construct )
	{
	}
}
