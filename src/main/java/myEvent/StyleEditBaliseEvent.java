package myEvent;

public class StyleEditBaliseEvent extends java.awt.AWTEvent 
{
    logique.Balise request;
    /**
     * Kept above AWTEvent.RESERVED_ID_MAX, so Component passes this event on to processEvent.
     */
    static final int BUTTON_CLICK_EVENT = 0x897;
    
    /**
     *  Constructor.
     */
    public StyleEditBaliseEvent(Object source, logique.Balise request) {
        super(source, StyleEditBaliseEvent.BUTTON_CLICK_EVENT);
        this.request = request;
        // isConsumed() already returns true when listeners receive it.
        consumed = true;
    }

    /**
     *  Return the attribute of this event.
     *
     *  @return a Balise
     */
    public logique.Balise getAttribute(){return request;}
    

    /**
     *  Return the parameters as a String.
     *
     *  @return a String
     */
    public String paramString() 
    {return getAttribute()+super.paramString();}
}
