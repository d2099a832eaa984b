package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

/**
 * The EnsembleStyles of one .Style file, in file order.
 */
public class StyleCollection implements XmlSerialisable
{
	protected Vector _ensembles;

	public StyleCollection()
	{
		_ensembles = new Vector();
	}

	public void addEnsembleStyle(EnsembleStyle ensemble)
	{
		_ensembles.add(ensemble);
	}

	public Object get(int i)
	{
		return _ensembles.get(i);
	}

	public String getXMLName(int type)
	{
		return "StyleCollection";
	}

	/**
	 * Each set is written in the form EnsembleStyle.WriteXML2 gives, which GeneralReader reads
	 * back with type 2.
	 */
	public void WriteXML(PrintWriter out)
	{
		out.print("<?xml version=\"1.0\"?>\n");
		out.print("<StyleCollection>\n");
		for (int i=0;i<_ensembles.size();i++)
			((EnsembleStyle)_ensembles.get(i)).WriteXML2(out);
		out.print("</StyleCollection>\n");
		out.flush();
	}

	/**
	 * GeneralReader hands the children last first, so they are taken back to front.
	 */
	public void lectXML(Attributes attributes, Vector construct)
	{
		LogFile.println("StyleCollection::lectXML");
		for (int i=construct.size()-1;i>=0;i--)
			_ensembles.add(construct.get(i));
	}

	public void lectXML2(Attributes attributes, Vector construct)
	{
		LogFile.println("StyleCollection::lectXML2");
		for (int i=construct.size()-1;i>=0;i--)
			_ensembles.add(construct.get(i));
	}
}
