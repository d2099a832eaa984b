package ihm;

import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleContext;

import logique.ListeTag;

import tools.LogFile;

/** 
 * Class that extends DefaultStyledocument
 * Attach itself to the listener while creating / displaying of the tree document
 */
public class MyDefaultStyleDocument extends DefaultStyledDocument implements DocumentListener
    {
    /**
     * Selection bounds used by ApplyForAll. Equal values mean nothing is selected.
     */
    public int  debut_clip,fin_clip;
    MutableAttributeSet _attr;
    Vector _attrVector;
    ListeTag _tag;
    MainFrame _master;
    // Lines spanned by the text being removed, counted before the removal.
    int _nb_ligne_removed;
    //Methods

    MyDefaultStyleDocument(ListeTag t,MainFrame master) 
	{ 
	// Unlike the other constructors, this one does not register the document as its own listener,
	// so edits are not forwarded to the tag list.
	_tag=t; 
	_master = master; 
	}

    public void setListeTag(ListeTag lt)
	{
	_tag=lt;
	}

/** 
* Constructor
* @param  Content C the content of the tree document
* @param StyleContext styles the style of the document to display
* @param Listetag t the list of tag
* @param MainFrame master the main frame
*/
    MyDefaultStyleDocument(AbstractDocument.Content c,StyleContext styles,ListeTag t,MainFrame master)
    	{
	super(c,styles);
	_tag=t;
	_master = master;
	addDocumentListener(this);
	}

    MyDefaultStyleDocument(StyleContext styles,ListeTag t,MainFrame master) 
	{
	super(styles);
	_tag=t;
	_master = master; 
	addDocumentListener(this);
	}

    // Implementation of the Document Listener Interface
    public void changedUpdate(DocumentEvent e)
	{
	}
/** 
* Listener callback : take the new text insered also update the liste tree
* @param DocumentEvent	e the document Event
*/
    public void insertUpdate(DocumentEvent e)
    	{
	// Passes the offset, the length and the number of lines spanned to the tag list, then
	// refreshes the tags.
	int	taille = e.getLength();
	int 	where = e.getOffset();
	_tag.AddText(where,taille,getNbLigne(where, where+taille));
	_master.UpDateTag();
	}

/** 
* Listener callback : take the new text removed also update the liste tree
* @param DocumentEvent	e the document Event
*/
    public void removeUpdate(DocumentEvent e)
	{
	int	taille = e.getLength();
	int 	where = e.getOffset();

	System.out.println("removeUpdate (taille:"+taille+"where:"+where+")");
		LogFile.println("removeUpdate (taille:"+taille+"where:"+where+")");
	
	// After a removal the list view is refreshed, whereas an insertion refreshes the tags.
	_tag.RemoveText(where,taille,_nb_ligne_removed);
	_master.UpDateListe();
	}
   
   /** 
  * apply the attribut style to the selection
  * @param MutableAttributSet attr the style attributs
  */  
public void ApplyForAll(MutableAttributeSet attr)
    {
    // An empty selection leaves the text untouched.
    if (debut_clip != fin_clip)
    	setAttributeSet(attr,debut_clip,fin_clip);
    }

   /** 
  * set the attribut style to the document, using an interval (begin,end)
  * @param MutableAttributes attrM the text attributes 
  * @param debut the begin offset in the document
  * @param fin the end offset in the document
  * @return true if successfully applied false otherwise
  */
public boolean setAttributeSet(MutableAttributeSet attrM,int debut,int fin)
    {
	LogFile.println("setAttributeSet(MutableAttributSet debut fin)");
    if (debut != fin)
    	{
	// The length is fin minus debut, so fin must not come before debut; debut 10 and fin 25 style
	// 15 characters. Passing false merges attrM into the existing attributes instead of replacing
	// them.
	setCharacterAttributes(debut,fin-debut,attrM,false);
	return true;
    	}
	return false;
    }


/** 
* Internal use document content changed
* @param Java swing AbstractDocument.DefaultDocumentEvent chng the DefaultDocumentEvent
* @param AttributeSet attr the text attribut set involved in the modification Content
*/    
    protected void insertUpdate(AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr)
	{
	super.insertUpdate(chng,attr);
	}
/** 
* Internal use document content changed
* @param Java swing AbstractDocument.DefaultDocumentEvent chng the DefaultDocumentEvent
*/      
    protected void removeUpdate(AbstractDocument.DefaultDocumentEvent chng)
	{
	_nb_ligne_removed = getNbLigne(chng.getOffset(), chng.getOffset()+chng.getLength());
	super.removeUpdate(chng);
	}
/** 
* set the tag
* @param the new Tag list
*/  
    public void setTag(ListeTag t)
	{
	_tag=t;
	}


   /**
    * Absolute difference of paragraph indices, so argument order does not matter. Offsets on
    * paragraphs 3 and 5 give 2.
    */
   public int getNbLigne(int debut,int fin)
    {
	int un = getLigne(debut);
	int deux = getLigne(fin);
	if (un > deux)
	    return (un - deux);

	return (deux - un);
    }

    public int getLigne(int l)
	{
	// Index of the paragraph element of the default root that holds offset l.
	return getDefaultRootElement().getElementIndex(l);
	}


    }
