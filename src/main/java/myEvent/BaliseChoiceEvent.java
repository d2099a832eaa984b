package myEvent;

public class BaliseChoiceEvent extends java.awt.AWTEvent 
{
    String request;
    /**
     * Kept above AWTEvent.RESERVED_ID_MAX, so Component passes this event on to processEvent
     * without any event mask being enabled.
     */
    static final int BUTTON_CLICK_EVENT = 0x839;
    
    /**
     *  Constructor.
     */
    public BaliseChoiceEvent(Object source, String request) {
        super(source, BaliseChoiceEvent.BUTTON_CLICK_EVENT);
        this.request = request;
        // isConsumed() already returns true when listeners receive it.
        consumed = true;
    }

    /**
     *  Return the attribute of this event.
     *
     *  @return a String
     */
    public String getAttribute() {return request;}

    /**
     *  Return the parameters as a String.
     *
     *  @return a String
     */
    public String paramString() 
    {return getAttribute()+super.paramString();}
}
