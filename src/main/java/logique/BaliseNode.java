/*
 * Marks one boundary of a Tag in the text, either its start or its end. The position is read from
 * the tag once, at construction. Nodes can be chained through a sibling link set with SetSoeur.
 */
package logique;

public class BaliseNode
{
	////////////////////////////
	// donnee membre 
	////////////////////////////
	private BaliseNode _soeur;
	private Tag _tag;
	private boolean _debut;
	private int index;

	/////////////////////////////
	// constructeur  
	////////////////////////////
	public BaliseNode( Tag tag, boolean debut )
	{
		this._tag		= tag;
		this._debut	= debut;
		// The index is fixed here, so later changes to the tag's start or end are not reflected in
		// it.
		if (this._debut)
			this.index = tag.getDebut ();
		else
			this.index = tag.getFin ();
	}

	///////////////////////////
	// Methodes	  
	/////////////////////////
	public BaliseNode getSoeur()		
	{
		return this._soeur;
	}// getSoeur()
	
	public void SetSoeur(BaliseNode soeur)	
	{
		this._soeur = soeur;			
	}// SetSoeur(...)

	public int getIndex( )			
	{
		return this.index;
	}// getIndex( )

	public boolean IsDebut()		
	{
		return this._debut;
	}// IsDebut()

	public Tag getTag()			
	{
		return this._tag;
	}// getTag()

	/**
	 * For example, the start of a "p" tag at 12 prints as "(p true,12)".
	 */
	public String toString ()
	{
		return new String ("(" + this._tag.getBalise().getName () + " " + this._debut + "," + this.index + ")");
	}// toString()

}// class BaliseNode
