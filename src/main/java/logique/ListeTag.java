package logique;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import tools.LogFile;

/**
 * Class qui vaut mieux utiliser que Vector... car comportement spécifique
 */
public	class  ListeTag 
	implements Serializable
{
	public	Tag	getActif(){return _tagActif;}
	public	void	setActif(Tag	tag){_tagActif = tag;}
	
	/**
	 * Returns the live vector; RemoveText and removeGroup replace it, so a vector obtained earlier
	 * stops tracking this list.
	 */
	public	Vector	getListeTag(){return _listeTag;}
	/**
	 * Only the list is written. After readObject the active tag is null.
	 */
	private void writeObject(ObjectOutputStream out)
		throws IOException
	{
		out.writeObject(_listeTag);
		LogFile.println(_listeTag);
	}
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException
	{
		_listeTag = (Vector)in.readObject();
	}
	private		Vector _listeTag = new Vector(10,10);
	private	Tag	_tagActif;

	/**
	 * Ajoute un élément 
	 */
	public	void	add(Tag tag)
	{
		LogFile.println("ListeTag::add(Tag) :"+ size());
		_listeTag.add(tag);
	}
	/**
	 * Récupère la tag à la position i
	 */
	public	Tag	get(int	i)
	{
		return (Tag)_listeTag.get(i);
	}
	/**
	 * Indique si au moins un tag recouvre l'intervalle [debut, fin]
	 */
	public	boolean recouvre(int debut, int fin)
	{
		// Every tag is tested with no early exit. An empty list gives false.
		Tag tmp=null;
		boolean	result=false;
		for (int	i=0;i<_listeTag.size();i++)
		{
			tmp=get(i);
			boolean	recouvre = tmp.recouvre(debut,fin);
			result = result||recouvre;
		}
		return(result);
	}
	
	public	Vector	getSuperieurTag(Tag	tag)
	{
		// Returns null, not an empty vector, when no other tag qualifies. The given tag is skipped
		// by identity.
		Vector	result=null;
		Tag tmp = null;
		
		for(int i=0;i<_listeTag.size();i++)
		{
			tmp = get(i);
			if (tmp != tag)
			{
				if ( tag.Inside(tmp.getDebut(),tmp.getFin())  )
				{
					if (result == null)
							result = new Vector(10,10);
					result.add(tmp);
				}
			}
		}
		return (result);
	}

	/**
	 * Search a tag with the following delimiters position
	 */
	public	Tag	search(int	debut, int	fin)
	{
		// Among matching tags, the one with the smallest getTaille wins. Because of "<=", a tie
		// goes to the later tag in the list.
		Tag	result = null;
		for (int	i=0;i<_listeTag.size();i++)
		{
			if (get(i).IsMe(debut,fin))
				{
					if (result == null)
						result = get(i);
						else
							{
								if ( get(i).getTaille() <= result.getTaille())
									result = get(i);
							}
				}
		}
		return result;
		
	}
	/**
	 * Search a tag containing the caret position
	 */
	public	Tag	search( int	caret)
	{
		// Same choice rule as the other search: smallest getTaille, later tag on a tie.
		Tag	result = null;
		for (int	i=0;i<_listeTag.size();i++)
		{
			if (get(i).IsMe(caret))
				{
					if (result == null)
						result = get(i);
						else
							{
								if ( get(i).getTaille() <= result.getTaille())
									result = get(i);
							}
				}
		}
		return result;
		
	}
	/**
	 * Modifies the List: Add an amount of Text
	 */
	public	void	AddText(int offset,int taille,int	nb_ligne)
	{
		
		// Only an insertion at the active tag's start or end gets special treatment. Tags sharing
		// that boundary are collected in tmp, keeping list order. Everywhere else every tag gets
		// AddText with false.
		if ( (_tagActif != null) && (offset == _tagActif.getDebut() || offset == _tagActif.getFin()) )
		{
			ListeTag	tmp = new ListeTag();
			
			// on regarde si les balises qui ne sont pas TagActif
			// doivent être incrémenter si la taille g
			// g dépend de la position sur le tableau
			// si elle se copie avant le champs courrant
			
			LogFile.println("/*************************************** ICI********************************/");
			for (int i=0;i< this.size();i++)
			{
				if ( ((_tagActif.getDebut() != this.get(i).getDebut()) &&
					(this.get(i).getFin() != _tagActif.getFin()) ) )
						this.get(i).AddText(offset,taille,nb_ligne,true);
						else
				if (offset == _tagActif.getFin() && this.get(i).getFin()!=offset)
				{
					this.get(i).AddText(offset,taille,nb_ligne,true);
				}
				else
				if (offset == _tagActif.getDebut() && this.get(i).getDebut()!=offset)
				{
					this.get(i).AddText(offset,taille,nb_ligne,true);
				}
				else
					tmp.add(this.get(i));
			}
				LogFile.println("/*************************************** ICI********************************/"+tmp);

			// on gère le cas des balises actives 
			// pour qu'elles ne s'incrémentent pas en cas d'un ajout sur elle-même

			// pour le cas de entrée de carractère
			if (offset == _tagActif.getFin() )
			{
				boolean	doit = false;
				// on les traite à l'envers
				for (int i=tmp.size()-1;i != -1;i--)
				{
					LogFile.println("cas des balise interne cas 1: "+tmp.get(i)+"doit:"+doit);
					if ((tmp.get(i)) == _tagActif)
						doit = true;
					if (doit)
					{
						tmp.get(i).AddText(offset,taille,nb_ligne,true);
					}
				}
			}
			// traitement des balises active
			else if (offset == _tagActif.getDebut())
			{
				// Tags up to and including the active tag get true; those after it get false.
				boolean	doit = true;
				for (int i=0;i<tmp.size();i++)
				{
					// cas particulier pour l'encapsulation du contenu du champ
					LogFile.println("cas des balise interne cas 2: "+tmp.get(i)+"doit:"+doit+"_tagActif"+_tagActif);
					if (doit)
					{
						LogFile.println("on fait addText sur "+tmp.get(i));
						tmp.get(i).AddText(offset,taille,nb_ligne,true);
					}
					else
					{
						tmp.get(i).AddText(offset,taille,nb_ligne,false);
					}
					if (tmp.get(i) == _tagActif)
						doit = false;
				}

			}
		}
		else
		{
			for (int i=0;i< this.size();i++)
			{
				this.get(i).AddText(offset,taille,nb_ligne,false);
			}
		}
	}



	/**
	 * Supprime tous les tags contenus dans la zone du tag donné
	 */
	public	boolean removeGroup(Tag	tag)
	{
		// A null tag returns false. Otherwise the list is rebuilt, keeping only tags IsDead
		// rejects for the span from the tag's start, of length fin - debut.
		if (tag == null)
			return false;
		//	on recense tous les tags qui ne sont pas concernés
		int	offset = tag.getDebut();
		int	taille = tag.getFin() - tag.getDebut();
		
		Vector	tmp = new Vector(10,10);
		for (int i=0;i< this.size();i++)
		{
			if ( !(this.get(i).IsDead(offset,taille)))
				tmp.add(this.get(i));
		}
		_listeTag = tmp;
		return true;
	}
	public	boolean remove(Tag	tag)
	{
		return(_listeTag.remove (tag));
	}
	/**
	 * Modifies the List: Remove an amount of Text
	 */
	public	void	RemoveText(int offset,int taille,int	nb_ligne)
	{
		//	on recense tous les tags qui ne sont pas concernés
		Vector	tmp = new Vector(10,10);
		// Tags that IsDead accepts are dropped; each survivor is updated before it is kept.
		for (int i=0;i< this.size();i++)
		{
			if ( !(this.get(i).IsDead(offset,taille)))
			{
				this.get(i).RemoveText(offset,taille,nb_ligne);
				tmp.add(this.get(i));
			}
		}
		_listeTag = tmp;
	}
	
	/** 
	 * Obtenir la taille de la liste des tags
	 */
	public	int	size()
	{
		LogFile.println("ListeTag::size()");
		return _listeTag.size();
	}
	/**
	 * Get a Tag at the beginning or the end
	 */
	public	Tag	getTagAtDebutOrEnd(int	debutorend) 
	{
		LogFile.println("ListeTag::getTagAtDebutOrEnd(int)");
		// Returns the first match in list order, or null.
		for (int	i=0;i<this.size();i++)
		{
			if( this.get(i).getTagAtDebutOrEnd(debutorend) )
				return(this.get(i));
		}
		return(null);
	}
	/**
	 * Obtenir une représentation de la liste sous forme d'un string
	 */
	public	String	toString()
	{
		String	result = new String();
		for (int	i=0;i<this.size();i++)
		{
			result = result.concat(this.get(i).getDebutStringBalise() + "\n");
		}
		return result;
	}
	
	public	int	getRealPosition(int	caret)
	{
		int	result = caret;
		
		for (int i=0;i<this.size();i++)
		{
			Tag	tag = this.get(i);
			
			// Each tag is compared with the running result, not the original caret, so list order
			// matters. For example a start string of length 3 at 0 moves caret 5 to 8, and the end
			// test then uses 8.
			if (tag.getDebut() <= result)  result += tag.getDebutStringBalise().length();
			if (tag.getFin() <= result )   result += tag.getFinStringBalise().length();
		}
		return	result;
	}
	
}
