package myEvent;

public class ListeTagIhmEvent extends java.awt.AWTEvent 
{
    logique.Tag request;
	int ligne;
	int sem;
	/**
	 * These values are compared against getSemantic(). They are not final, so reassigning one
	 * changes its meaning for every user.
	 */
	public static int SEMANTIQUE_ACTIF=0;
	public static int SEMANTIQUE_ACTIF2=3;
	public static int SEMANTIQUE_SELECTIONNE=1;
	public static int SEMANTIQUE_NONSELECTIONNE=4;
    /**
     * Kept above AWTEvent.RESERVED_ID_MAX, so Component passes this event on to processEvent.
     */
    static final int BUTTON_CLICK_EVENT = 0x8FB;
    
    /**
     *  Constructor.
     */
    public ListeTagIhmEvent(Object source, int semantique)
	{
        // This form carries only the semantic: getAttribute() returns null and getLigne() returns
        // 0.
        super(source, ListeTagIhmEvent.BUTTON_CLICK_EVENT);
		sem=semantique;
        consumed = true;
    }
	public ListeTagIhmEvent(Object source,logique.Tag request, int ligne, int semantique) {
        super(source, ListeTagIhmEvent.BUTTON_CLICK_EVENT);
        this.request = request;
		this.ligne=ligne;
		sem=semantique;
        consumed = true;
    }

    /**
     *  Return the line of this event.
     *
     *  @return an int
     */
    public int getLigne() {return ligne;}
    /**
     *  Return the semantic of this event.
     *
     */
    public int getSemantic() {return sem;}

    /**
     *  Return the attribute of this event.
     *
     *  @return a Tag
     */
    public logique.Tag getAttribute() {return request;}

    /**
     *  Return the parameters as a String.
     *
     *  @return a String
     */
    public String paramString() 
    {return getAttribute()+super.paramString();}
}
