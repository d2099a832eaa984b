/*
 * Records one markup tag placed over a span of editor text: its declaration, start and end
 * offsets, line number, a dead flag and the current attribute values. Text edits are reported
 * through AddText and RemoveText, which move the bounds, and a deletion covering the whole span
 * marks the tag dead. Attribute values start from the declaration and are kept by name when the
 * declaration changes. The start, end and self-closing strings build the tag's XML text from its
 * name and attributes, and custom serialization writes the fields in a fixed order.
 */
package logique;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import tools.LogFile;
import xml.GenerateXML;

public class Tag implements Serializable
{

	/**
	 * Holds one attribute name and value; a null argument leaves the matching field null.
	 */
	public class AttributValue implements Serializable
	{
		public String _name;

		public String _value;

		public String getName()
		{
			return _name;
		}

		public String getValue()
		{
			return _value;
		}

		public AttributValue(String name,String value)
		{
			if (name != null)
				_name = new String(name);
			if (value != null)
				_value = new String(value);
		}

		public void setValue(String value)
		{
			_value = new String(value);
		}

		public String toString()
		{
			// A missing or empty value yields an empty string, so the attribute is left out of the
			// tag text. The value is written with its markup characters as entities.
			if (_name!=null && _value!=null && !_value.equals(""))
			{
			return new String(" " + _name + "=\"" + GenerateXML.escape(_value)
					+ "\"");
			}
			else
			{
				return "";
			}
		}

		/**
		 * Writes the name before the value, which is the order readObject reads them back in.
		 */
		private void writeObject(ObjectOutputStream out) throws IOException
		{
			out.writeUTF(_name);
			out.writeUTF(_value);
		}

		private void readObject(ObjectInputStream in) throws IOException,
				ClassNotFoundException
		{
			_name = in.readUTF();
			_value = in.readUTF();
		}
	}

	protected Balise _balise;

	protected int _debut;

	protected int _fin;

	protected boolean _isdead;

	protected Vector AttributValues;

	protected int _nb_ligne;

	public String toString()
	{
		String result = new String(_balise.toString() + " debut:" + _debut + " fin:" + _fin +
				"_nb_ligne" + _nb_ligne);
		return result;
	}

	public int nbAttribut()
	{
		return AttributValues.size();
	}

	/**
	 * Writes the fields in the exact order readObject reads them, so changing one side means
	 * changing the other.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeObject(_balise);
		out.writeInt(_debut);
		out.writeInt(_fin);
		out.writeBoolean(_isdead);
		out.writeObject(AttributValues);
		out.writeInt(_nb_ligne);
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		_balise = (Balise)in.readObject();
		LogFile.println("BALISE LUT"+_balise);
		_debut = in.readInt();
		_fin = in.readInt();
		_isdead = in.readBoolean();
		AttributValues = (Vector)in.readObject();
		_nb_ligne = in.readInt();
	}

	public Tag()
	{}

	/**
	 * Starts alive, with one value per declared attribute in declaration order, each taken from
	 * the declaration's own value.
	 */
	public Tag(Balise balise,int debut,int fin,int nb_ligne)
	{
		_isdead = false;
		_balise = balise;
		_debut = debut;
		_fin = fin;
		_nb_ligne = nb_ligne;
		Vector listattr = balise.getListeAttribut();
		this.AttributValues = new Vector(0,0);
		for (int i = 0; i < listattr.size(); i++)
		{
		    LogFile.println(i);
		    LogFile.println(listattr.get(i));
			AttributDecl atdl = (AttributDecl)listattr.get(i);
			this.AttributValues.add(new AttributValue(atdl.getName(),atdl.getValue()));
		}
	}


	public boolean IsDead()
	{
	    return _isdead;
	}


	public void SetDead(boolean dead)
	{
	    _isdead=dead;
	}

	/**
	 * Builds the new list in the new declaration's order. Old attributes whose names are absent
	 * from it are dropped, and new ones keep their declared value.
	 */
	public void setBalise(Balise b)
	{
		Vector listattr = b.getListeAttribut();
		Vector AttributValuestmp = new Vector(0,0);
		
		for (int i = 0; i < listattr.size(); i++)
		{
			AttributDecl atdl = (AttributDecl)listattr.get(i);
			AttributValuestmp.add(new AttributValue(atdl.getName(),atdl.getValue()));
		}

		// conserve les valeurs des attributs qui existent encore dans la nouvelle balise
		for (int i = 0; i < this.AttributValues.size(); i++)
		{
			AttributValue y = (AttributValue)this.AttributValues.get(i);
			for (int j = 0; j < AttributValuestmp.size(); j++)
			{
				if (((AttributValue)AttributValuestmp.get(j)).
						_name.equals(y._name))
				{
					((AttributValue)AttributValuestmp.get(j))._value = new String(y._value);

					break;
				}
			}
		}
		AttributValues = AttributValuestmp;
		_balise = b;


	}

	public Balise getBalise()
	{
		return _balise;
	}

	public int getDebut()
	{
		return _debut;
	}

	public int getFin()
	{
		return _fin;
	}

	public int getLigne()
	{
		return _nb_ligne;
	}

	/**
	 * True when the position equals the start or the end, for example 10 or 20 for a tag spanning
	 * 10 to 20.
	 */
	public boolean getTagAtDebutOrEnd(int debutorend)
	{
		if (debutorend != _debut && debutorend != _fin)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public AttributValue get(int i)
	{
		return (AttributValue)AttributValues.get(i);
	}

	/**
	 * Decale les bornes du tag apres une insertion de texte.
	 *
	 * @param offset int
	 * @param taille int
	 * @param ligne int
	 * @param byXml boolean
	 */
	public void AddText(int offset,int taille,int ligne,boolean byXml)
	{
		// An insertion flagged as XML moves the tag only when it falls strictly before the start;
		// from the start up to and including the end, it grows the tag. For tag (10,20) with 5
		// inserted at 10, this gives (10,25), while plain text gives (15,25); plain text inserted
		// at 20 leaves the tag unchanged.
		if (byXml)
		{
			LogFile.println("Addtext byxml :(debut,fin):"+this._debut+","+this._fin+" (offset taille ): "+offset+","+taille);
			if (offset < this._debut)
			{
				this._debut += taille;
				this._fin += taille;
			}
			else
			{
				if (offset >= this._debut && offset <= this._fin)
				{
					this._fin += taille;
				}
			}
		}
		else
		{
			LogFile.println("Addtext :(debut,fin):"+this._debut+","+this._fin+" (offset taille ): "+offset+","+taille);
			if (offset <= this._debut)
			{
				this._debut += taille;
				this._fin += taille;
			}
			else
			{
				if (offset > this._debut && offset < this._fin)
				{
					this._fin += taille;
				}
			}
		}
	 }

	public void RemoveText(int offset,int taille,int ligne)
	{
		LogFile.println("RemoveText Tag("+_debut+","+_fin+")"+"RemoveText("+offset+","+taille+")");

	// A deletion ending at or before the start shifts both bounds back, so tag (10,20) with offset
	// 2 and size 5 becomes (5,15).
	if  (offset <= _debut && offset+taille <= _debut )
	{LogFile.println("cas1"	);
      _debut-=taille;
	  _fin-=taille;
	}
  else
  {
  // A deletion starting at or before the start and ending inside the tag moves the start to the
  // offset and the end back by the size: offset 5 and size 10 on (10,20) give (5,10).
  if (offset<=this._debut && offset+taille<this._fin && offset+taille>this._debut)
  {  	 	LogFile.println("cas2");  		_debut=offset;
			_fin-=taille;

		 }
		  else
		  {
			  // Deletion starting inside the tag only shrinks the end, at most down to offset. For
			  // example, (10,20) with offset 12 and size 3 becomes (10,17), with size 10 (10,12).
			  if  (offset > _debut && offset < _fin)
			  {		LogFile.println("cas3"); 				_fin-=Math.min(taille,_fin-offset);

			  }
			  else
			  {
				   // A deletion covering both bounds kills the tag, as in IsDead. A deletion at
				   // or after the end leaves the bounds unchanged.
				   if (offset<=this._debut && offset+taille >= this._fin)
					  {  	LogFile.println("cas4"); SetDead(true);}

				  }
			  }

		  }
	  }



public AttributValue createAttributValue(String sname,String svalue)
{
  AttributValue result = new AttributValue(sname,svalue);
  return result;
}



	public boolean IsDead(int offset,int taille)
	{
		// As in the dead case in RemoveText, equal bounds count. Offset 10 and size 10
		// covers tag (10,20).
		if (offset <= this._debut && offset + taille >= this._fin)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns the first attribute with this name, or null when none matches.
	 */
	public AttributValue get(String name)
	{
		for (int j = 0; j < AttributValues.size(); j++)
		{
			if (((AttributValue)AttributValues.get(j))._name.equals(name))
			{
				return (AttributValue)AttributValues.get(j);
			}
		}
		return null;
	}

	/**
	 * Changes only the first matching attribute; an unknown name does nothing.
	 */
	public void setValue(String name,String value)
	{

		for (int j = 0; j < AttributValues.size(); j++)
		{
			if (((AttributValue)AttributValues.get(j))._name.equals(name))
			{
				
				((AttributValue)AttributValues.get(j))._value = new String(value);
				return;
			}
		}
	}

	/**
	 * True when the range covers the whole tag, bounds included.
	 */
	public boolean Inside(int debut,int fin)
	{
		if (debut<=this._debut && fin>=this._fin)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * The four cases are containment in either direction, a range at or after the end, and a range
	 * at or before the start. The negation is true only when the range crosses exactly one bound.
	 * For tag (10,20), range (5,15) gives true and (12,15) gives false.
	 */
	public boolean recouvre(int debut,int fin)
	{
		LogFile.println("debut:"+debut+" fin:"+fin+" _debut:"+_debut+" _fin:"+_fin);
	
		boolean result = (debut <= this._debut && fin >= this._fin)||(debut >= this._debut &&
				fin <= this._fin)
				|| (debut >= this._fin && fin >= this._fin)
				|| (debut <= this._debut && fin <= this._debut);
		return !result;
	}

	/**
	 * Both bounds count, so a caret at 10 or 20 belongs to tag (10,20).
	 */
	public boolean IsMe(int caret)
	{
		if (this._debut <= caret && caret <= this._fin)
		{
			return true;
		}
		return false;
	}

	/**
	 * True when the range lies inside the tag, bounds included.
	 */
	public boolean IsMe(int debut,int fin)
	{
		boolean result = debut >= this._debut && fin <= this._fin;

		return result;
	}

	public int getTaille()
	{
		return this._fin - this._debut;
	}

	/**
	 * Attributes with a missing or empty value add nothing, so a tag with none gives just its name
	 * in angle brackets.
	 */
	public String getDebutStringBalise()
	{
		String result = new String("<" + _balise.getName());
		for (int i = 0; i < AttributValues.size(); i++)
		{
			result += ((AttributValue)AttributValues.get(i)).toString();
		}
		result += ">";
		return result;
	}

	/**
	 * Builds the same text as the start string, but self-closing.
	 */
	public String getDebutFinStringBalise()
	{
		String result = new String("<" + _balise.getName());
		for (int i = 0; i < AttributValues.size(); i++)
		{
			result += ((AttributValue)AttributValues.get(i)).toString();
		}
		result += "/>";
		return result;
	}

	public String getFinStringBalise()
	{
		return new String("</" + _balise.getName() + ">");
	}

}
