package myEvent;

public class PreferenceEvent extends java.awt.AWTEvent 
{
    private logique.Preference request;
    /**
     * Kept above AWTEvent.RESERVED_ID_MAX, so Component passes this event on to processEvent.
     */
    static final int BUTTON_CLICK_EVENT = 0x834;
    
    /**
     *  Constructor.
     */
    public PreferenceEvent(Object source, logique.Preference request) {
        super(source, PreferenceEvent.BUTTON_CLICK_EVENT);
        // consumed is left false here, so isConsumed() starts false.
        this.request = request;
    }

    /**
     *  Return the attribute of this event.
     *
     *  @return a Preference
     */
    public logique.Preference getAttribute() {return request;}

    /**
     *  Return the parameters as a String.
     *
     *  @return a String
     */
    public String paramString() 
    {return super.paramString();}
}
