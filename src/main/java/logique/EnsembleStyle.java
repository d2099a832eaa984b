/*
 * Holds a named set of styles keyed by element name, where each key maps to a CoupleHash carrying
 * the same name, a Style and an insertion number. AddStyle numbers entries from a running counter,
 * while get and update look entries up by name. clone copies each entry through CoupleHash.clone.
 * WriteXML and WriteXML2 write the set in two element formats, and lectXML and lectXML2 add
 * CoupleHash objects built from child elements into the table.
 */
package logique;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;

import org.xml.sax.Attributes;

import tools.LogFile;

public class EnsembleStyle implements XmlSerialisable
{
	////////////////////////////////////
	// donnee membre
	////////////////////////////////////
	protected String _styleName;
	/**
	 * Keys are element names and values are CoupleHash. Balise reads and replaces this table
	 * directly through package access.
	 */
	protected Hashtable _hash;
	// compteur des styles ajoutes
	protected int nombre;

	////////////////////////////
	// constructeur 
	////////////////////////////

	public EnsembleStyle(String styleName)
	{
		_styleName = new String(styleName);
		_hash=new Hashtable();
		nombre=0;
	}

	public EnsembleStyle()
	{
		_styleName = new String("default");
		_hash=new Hashtable();
		nombre=0;
	}
	////////////////////////////
	// Methodes 
	////////////////////////////

	public void AddStyle(String baliseName, Style style)
	{
		// A null name or style is ignored silently. Re-adding a name replaces the entry and still
		// uses up a number: adding "p", "h1", then "p" again gives 0, 1 and 2, with "p" now
		// numbered 2.
		if ( (baliseName != null) && ( style != null) )
			_hash.put(baliseName, new CoupleHash (baliseName, style,nombre++) );
	}


	public Style get(String baliseName)
	{
       // Debug
		LogFile.println("EnsembleStyle::get()"+baliseName);
		// Returns null for an unknown name; otherwise it returns the stored Style object itself.
		CoupleHash c = (CoupleHash)(_hash.get(baliseName));
		return (c == null) ? null : c.style;
	}

	/**
	 * Throws NullPointerException if baliseName has no entry. The change affects every holder of
	 * that same Style object.
	 */
	public void update(String baliseName,SimpleAttributeSet sim)	
	{
		Style s = ((CoupleHash)(_hash.get(baliseName))).style;
		s.getGraphicStyle().setAttributes (sim);
	}

	/**
	 * Like the other update, this throws NullPointerException when baliseName has no entry.
	 */
	public void update(String baliseName,SemantiqueRule rule)	
	{
		Style s = ((CoupleHash)(_hash.get(baliseName))).style;
		s.setSemantiqueStyle(rule);
	}
	

	public String getXMLName(int type)
	{
		if ( type == 2 )
			return "Style";
		else
			return "EnsembleStyle";
	}
	public String getStyleName()
	{
		return _styleName;
	}
	/**
	 * The order follows the Hashtable enumeration, not the insertion numbers.
	 */
	public Vector getBaliseName()
 {
    Vector result = new Vector();

        Enumeration e = _hash.elements();
        while ( e.hasMoreElements() )
        {
		result.add (((CoupleHash)e.nextElement()).baliseName);
        }

    return result;
 }
	public Object clone()
	{
		return clone(_styleName);
	}

	public void lectXML(Attributes attributes,Vector construct)
	{
      LogFile.println("Ensemble de style::lectXML");
		// The table is not cleared first: read entries replace existing ones with the same name
		// and others remain, and the counter is not advanced. Any non-CoupleHash child throws
		// ClassCastException.
		_styleName=attributes.getValue("name") ;
	
		// on suppose que la construction geneere des couplehash
		// et qu'il n'y a qu'un noeud ou les style sont definit.
		for(int i=0;i < construct.size();i++)
		{
			CoupleHash c =(CoupleHash) construct.get(i);
			_hash.put(c.baliseName , c);
		}
      LogFile.println("fin Ensemble de style::lectXML");

	}
	public void lectXML2(Attributes attributes,Vector construct)
	{
		LogFile.println("Ensemble de style::lectXML2");
		_styleName=attributes.getValue("name") ;

		// on suppose que la construction geneere des couplehash
		// et qu'il n'y a qu'un noeud ou les style sont definit.
		for(int i=0;i < construct.size();i++)
		{
			CoupleHash c =(CoupleHash) construct.get(i);
			_hash.put(c.baliseName , c);
		}
		LogFile.println("fin Ensemble de style::lectXML");

	}



	public void setStyleName(String styleName)
	{
		_styleName=styleName;
	}
	/**
	 * Entries are written in Hashtable enumeration order, and the writer is flushed at the end.
	 */
	public void WriteXML(PrintWriter out)
	{
		out.print("<EnsembleStyle name=\""+_styleName+"\">\n");
		Enumeration e = _hash.elements();
		while (e.hasMoreElements())
        	{
			CoupleHash c = (CoupleHash)(e.nextElement());
			c.WriteXML(out);
		}
		out.print("</EnsembleStyle>\n");
		out.flush();
	}
	public void WriteXML2(PrintWriter out)
	{
		out.write ("<Style name =\""+_styleName+"\">\n");

		Enumeration e = _hash.elements();
		while (e.hasMoreElements())
		{
			CoupleHash c = (CoupleHash)(e.nextElement());
			c.WriteXML2(out);
		}
		out.print("</Style>\n");
		out.flush();
	}

	/**
	 * Builds a new set named nom whose table holds clones of every entry with their numbers kept,
	 * while its counter starts at 0. A null nom throws NullPointerException.
	 */
	public Object clone(String nom)
	{
		EnsembleStyle result = new EnsembleStyle(new String(nom));
        	Enumeration e = _hash.elements();
        	while (e.hasMoreElements())
       		{
			CoupleHash c = (CoupleHash)((CoupleHash)e.nextElement()).clone();
                   
			result._hash.put(c.baliseName, c);
		}

		return result;
	}

	/**
	 * Replaces the whole table without touching the counter, so numbering continues from its
	 * current value.
	 */
	public void setHash(Hashtable hash)
	{
		_hash=hash;
	}
	public Hashtable getHash()
	{
		return _hash;
	}

}
