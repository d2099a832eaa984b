/*
 * Pairs a graphic style with a semantic rule and moves the pair to and from XML in two forms, a
 * plain Style element and a StyleBalise element. Writing places each part's own output inside the
 * outer element, graphic part first. Reading takes both parts already built from the construct
 * vector. getXMLName picks the element name that matches the chosen form.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class Style implements XmlSerialisable
{


    protected GraphicStyle _styleGraphics=new GraphicStyle();

    protected SemantiqueRule _styleSemantique=new SemantiqueRule();

    /**
     * Type 2 selects the StyleBalise form written by WriteXML2; any other value selects the Style
     * form written by WriteXML.
     */
    public String getXMLName(int type)
    {
            if (type==2)
            {
                return "StyleBalise";
            }
            else
            {
                return "Style";
            }
    }

    public void WriteXML2(PrintWriter out)
    {
	out.print("   <StyleBalise>");
        _styleGraphics.WriteXML2(out);
        _styleSemantique.WriteXML2(out);
        out.print("   </StyleBalise>\n");
        out.flush();
    }

    public void WriteXML(PrintWriter out)
    {
	out.print("<Style>");
        _styleGraphics.WriteXML(out);
        _styleSemantique.WriteXML(out);
        out.print("</Style>\n");
        out.flush();
    }

    /**
     * Both parts are cloned, so editing the copy leaves this style unchanged.
     */
    public Object clone()
    {
        Style result = new Style();
        result._styleGraphics = (GraphicStyle)_styleGraphics.clone();
        result._styleSemantique = (SemantiqueRule)_styleSemantique.clone();
        return result;
    }

    public Style()
    {
    }

    /**
     * Expects construct to hold at least two elements: a SemantiqueRule at index 0 and a
     * GraphicStyle at index 1. Fewer elements or other types throw. Both fields are replaced, and
     * the attributes are only logged.
     */
    public void lectXML(Attributes attributes, Vector construct)
    {
        LogFile.println("§§§§§§§§§§§§§§§§§§§§§attribut "+attributes.getLength());
        LogFile.println("§§§§§§§§§§§§§§§§§§§§§construct "+construct.size());

        LogFile.println("construct 0"+construct.get(0).getClass().getName());
        XmlSerialisable un = (XmlSerialisable)construct.get(0);
        LogFile.println("construct 1"+construct.get(1).getClass().getName());
        XmlSerialisable deux = (XmlSerialisable)construct.get(1);
	    _styleGraphics = (GraphicStyle)deux;
	    _styleSemantique = (SemantiqueRule)un;
    }
	/** Renvoi le style grphic du tag */
	public GraphicStyle getGraphicStyle()
	{
		return _styleGraphics;
	}
	/** Renvoi le style semantique du tag */
	public SemantiqueRule getSemantiqueStyle()
	{
		return _styleSemantique;
	}


	public void setGraphicStyle(GraphicStyle g)
	{
		_styleGraphics = g;
	}

	public void setSemantiqueStyle(SemantiqueRule g)
	{
		_styleSemantique = g;
	}

	/**
	 * Reads the StyleBalise form exactly as lectXML reads the Style form, with the same
	 * two-element precondition on construct.
	 */
	public void lectXML2(Attributes attributes, Vector construct)
	{
		LogFile.println("§§§§§§§§§§§§§§§§§§§§§attribut "+attributes.getLength());
        LogFile.println("§§§§§§§§§§§§§§§§§§§§§construct "+construct.size());

        LogFile.println("construct 0"+construct.get(0).getClass().getName());
        XmlSerialisable un = (XmlSerialisable)construct.get(0);
        LogFile.println("construct 1"+construct.get(1).getClass().getName());
        XmlSerialisable deux = (XmlSerialisable)construct.get(1);
	    _styleGraphics = (GraphicStyle)deux;
	    _styleSemantique = (SemantiqueRule)un;
	}

}
