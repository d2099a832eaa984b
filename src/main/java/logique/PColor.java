package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public	class	PColor implements XmlSerialisable
{
	/**
	 * Null after the no-argument constructor until lectXML runs; WriteXML needs it set.
	 */
	Vector	_colorDefault;
	public Vector getColorDefault(){return _colorDefault;}
	public	PColor(Vector	colors)
	{
		_colorDefault = colors;
	}
	public	PColor()
	{
	}
	public	String	getXMLName(int type)
	{
		return("Colors");
	}
	public	void	WriteXML(PrintWriter	out)
	{
		 out.write("<Colors>\n");
		for (int i=0; i< _colorDefault.size();i++)
		{
			myColor	c = new myColor((Color)_colorDefault.get(i));
			
			c.WriteXML(out);
		}
		out.write("</Colors>\n");
	}
	public	void	lectXML( Attributes attributes, Vector	construct )
	{
		LogFile.println("**********TAILLE "+construct.size());
		_colorDefault = new Vector();
		// construct must hold at least one element, and every element must be a myColor. The
		// previous list is discarded. GeneralReader hands the children last first, so they are
		// taken back to front.
		LogFile.println("construct "+ construct.get(0).getClass().getName());
		for(int i=construct.size()-1;i>=0;i--)
		{
			LogFile.println("construct "+ i+construct.get(i).getClass().getName());
			 _colorDefault.add(((myColor)(construct.get(i)))._color);
		}
	}
	public	void	lectXML2( Attributes attributes, Vector	construct )
	{
	}
}
