/*
 * Represents a markup element by its name and empty flag, together with the styles used to display
 * it: the active Style, a named EnsembleStyle of alternatives, and a list of AttributDecl. The
 * two-argument constructor creates a fresh Style and registers it under "default". The no-argument
 * constructor leaves the style fields and the attribute list null until lectXML fills them.
 * AddStyle stores a clone under a name and switches to it through changeStyle, which falls back to
 * "default" when the name is unknown.
 */
package logique;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

import org.xml.sax.Attributes;

import tools.LogFile;

public class Balise implements XmlSerialisable 
{
	/////////////////
	//donnée membre
	////////////////
	protected String _name;
	protected boolean _empty;
	/**
	 * The active style is the same object that is held in _ensemble_de_style, not a separate copy,
	 * so changes made through it affect the stored entry.
	 */
	protected Style _IhmAttribut;
	protected EnsembleStyle _ensemble_de_style;
	/**
	 * True until UpDateAttribut is called; UpDateAttributDefault only takes effect while it is
	 * still true.
	 */
	protected boolean _default;
	protected Vector _liste_attribut;
	int _order;
	
	////////////////////////////
	//Constructeur	
	////////////////////////////
	public Balise( String name , boolean _empty )
	{
		if ( name != null )			
			this._name = new String(name);
		this._empty= _empty;
		this._IhmAttribut = new Style();
		this._liste_attribut = new Vector(10,10);
		_default = true;
		_ensemble_de_style = new EnsembleStyle("default");
		_ensemble_de_style.AddStyle("default",_IhmAttribut);
	}

	public Balise( )
	{
		
		_default = true;
		this._liste_attribut = null;
	
	}

	////////////////////////////
	//Methodes 	
	////////////////////////////

	public boolean changeStyle(String  style)
	{
		// An unknown name selects the "default" entry, resets _default and returns false. A
		// successful switch leaves _default unchanged.
		Style wanted = getStyle(style);
		boolean result = true;
		
		if ( wanted == null )
		{
			wanted = getStyle("default");
			_default = true;
			result = false;
		}
		_IhmAttribut=wanted;
		return result;
	}
	/**
	 * The new style starts from a clone of the "default" entry, not of the active style, and then
	 * becomes active; this throws NullPointerException if there is no "default" entry.
	 */
	public void AddStyle(String stylename)
	{
		Style wanted = getStyle("default");
		// Debug
		LogFile.println("Balise::AddStyle("+stylename+")");
		_ensemble_de_style.AddStyle(stylename,(Style)wanted.clone());
		changeStyle(stylename);
	}
	/**
	 * Stores st.clone() rather than st, then makes that stored style the active one.
	 */
	public void AddStyle(String stylename , Style st)
	{
		// Debug
		LogFile.println("Balise::AddStyle("+stylename+")");
		_ensemble_de_style.AddStyle(stylename,(Style)st.clone());
		changeStyle(stylename);
	}
	public Style getStyle(String name)
	{
		return _ensemble_de_style.get(name);
	}	
	public SemantiqueRule getRule()
 	{
		return _IhmAttribut.getSemantiqueStyle();
	}

	public void setRule(SemantiqueRule rule)
 	{
		_IhmAttribut.setSemantiqueStyle(rule);
	}
	
	public void setOrder(int order)
	{
		_order=order;
	}
	public int getOrder()
	{
		return _order;
	}
	public boolean IsEmptyBalise()
	{
			return _empty;
	}
	public SimpleAttributeSet getAttribut() 
	{
		
		return _IhmAttribut.getGraphicStyle().getAttributes();
	
	}
	public String getName()
	{
		return _name;
	}	
	public String toString() 
	{
		if ( !this._empty)
			return new String (_name);
		else
			return new String (_name + new String("[Empty]"));
	}

	public void setListeAttribut(Vector listeAttribut)
	{
		_liste_attribut = listeAttribut;
		
	}

	public Vector getListeAttribut()
	{
	
		return _liste_attribut;
	}
	public void Add(AttributDecl attribut)
	{
		
		_liste_attribut.add(attribut);
		
	}

	/**
	 * Merges attr into the active style only when ecrase is true and no explicit update has
	 * happened yet; otherwise nothing changes. _default stays true, so later default updates still
	 * apply.
	 */
	public void UpDateAttributDefault(AttributeSet attr, boolean ecrase)
	{
		if (_default && ecrase)
		{
			_IhmAttribut.getGraphicStyle().getAttributes().addAttributes(attr);
			_default = true;
		}
		

	}
	
	/**
	 * Marks the style as explicitly set, which blocks UpDateAttributDefault until changeStyle
	 * falls back to "default".
	 */
	public void UpDateAttribut(AttributeSet attr)
	{

		_IhmAttribut.getGraphicStyle().getAttributes().addAttributes(attr);
	
		_default = false;
	}
	
	public String getXMLName(int type)
	{
		return "balise";
	}
	/**
	 * Writes only the name and the active style; the other named styles and the attribute list are
	 * not written.
	 */
	public void  WriteXML(PrintWriter out)
	{
	
			out.print("<balise name=\""+getName()+"\">"); 
		_IhmAttribut.WriteXML(out);
			out.print("</balise>\n"); 
	
	}
	/**
	 * Expects construct.get(0) to be the Style parsed from the child element. It then rebuilds a
	 * fresh style set holding only that style under "default", plus an empty attribute list, so
	 * any previously added styles are dropped.
	 */
	public void lectXML(Attributes attributes, Vector construct)
	{
		_name=attributes.getValue("name");
		_IhmAttribut=(Style)construct.get(0);
		// Debug
		LogFile.println(_IhmAttribut.getGraphicStyle().getAttributes()); 
		_liste_attribut = new Vector(10,10);
		_default = true;
		_ensemble_de_style = new EnsembleStyle("default");
		_ensemble_de_style.AddStyle("default",_IhmAttribut);
		
	}	

	/**
	 * Replaces the table inside the current style set directly, so the Balise and any other holder
	 * of that set share the new table.
	 */
	public void setHash(Hashtable hash)
	{
		_ensemble_de_style._hash=hash;
	}
	
	public Hashtable gethash()
	{
		return _ensemble_de_style._hash;
	}

	public void setEnsembleStyle(EnsembleStyle ensembleStyle)
	{
		_ensemble_de_style=ensembleStyle;
	}
 	public EnsembleStyle getEnsembleStyle()
	{
		 return _ensemble_de_style;
	}
	public void lectXML2(Attributes attributes, Vector construct)
	{
		
	}
	
}
