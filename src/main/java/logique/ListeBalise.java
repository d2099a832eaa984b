package logique;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.text.AttributeSet;

import org.xml.sax.Attributes;

import tools.LogFile;

/**
 * The ordered list of the Balises of a DTD. A style name applies to every balise of the list.
 */
public class ListeBalise extends Vector implements XmlSerialisable, Serializable
{
	////////////////////////////
	//Constructeur
	////////////////////////////
	public ListeBalise()
	{
		super(10,10);
	}

	////////////////////////////
	//Methodes
	////////////////////////////

	/**
	 * Returns null when no balise has this name.
	 */
	public Balise getBaliseByName(String name)
	{
		if ( name == null )
			return null;
		for (int i=0;i<size();i++)
		{
			Balise b = (Balise)get(i);
			if ( name.equals(b.getName()) )
				return b;
		}
		return null;
	}

	public void AddStyle(String stylename)
	{
		for (int i=0;i<size();i++)
			((Balise)get(i)).AddStyle(stylename);
	}

	/**
	 * Each balise gets a copy of its own Style in the set; a balise the set does not name starts
	 * the style from its "default" one.
	 */
	public void AddStyle(EnsembleStyle ensemble)
	{
		String stylename = ensemble.getStyleName();
		for (int i=0;i<size();i++)
		{
			Balise b = (Balise)get(i);
			Style st = ensemble.get(b.getName());
			if ( st != null )
				b.AddStyle(stylename,st);
			else
				b.AddStyle(stylename);
		}
	}

	public void changeStyle(String style)
	{
		for (int i=0;i<size();i++)
			((Balise)get(i)).changeStyle(style);
	}

	/**
	 * Holds the balises' own Style objects, not copies, so editing the set changes the balises.
	 */
	public EnsembleStyle getEnsembleStyle(String name)
	{
		EnsembleStyle result = new EnsembleStyle(name);
		for (int i=0;i<size();i++)
		{
			Balise b = (Balise)get(i);
			result.AddStyle(b.getName(),b.getStyle(name));
		}
		return result;
	}

	public void setDefaultStyle(AttributeSet attr, boolean ecrase)
	{
		for (int i=0;i<size();i++)
			((Balise)get(i)).UpDateAttributDefault(attr,ecrase);
	}

	public String getXMLName(int type)
	{
		return "ListeBalise";
	}

	public void WriteXML(PrintWriter out)
	{
		out.print("<ListeBalise>\n");
		for (int i=0;i<size();i++)
			((Balise)get(i)).WriteXML(out);
		out.print("</ListeBalise>\n");
		out.flush();
	}

	/**
	 * Keeps the balises in the order GeneralReader hands them, the reverse of the document.
	 */
	public void lectXML(Attributes attributes, Vector construct)
	{
		LogFile.println("ListeBalise::lectXML");
		for (int i=0;i<construct.size();i++)
			add(construct.get(i));
	}

	public void lectXML2(Attributes attributes, Vector construct)
	{
		LogFile.println("ListeBalise::lectXML2");
		for (int i=0;i<construct.size();i++)
			add(construct.get(i));
	}
}
