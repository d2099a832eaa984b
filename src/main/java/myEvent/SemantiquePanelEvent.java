package myEvent;

public class SemantiquePanelEvent extends java.awt.AWTEvent 
{
    private logique.SemantiqueRule request;
    /**
     * Kept above AWTEvent.RESERVED_ID_MAX, so Component passes this event on to processEvent.
     */
    static final int BUTTON_CLICK_EVENT = 0x834;
    
    /**
     *  Constructor.
     */
    public SemantiquePanelEvent(Object source, logique.SemantiqueRule request) {
        super(source, SemantiquePanelEvent.BUTTON_CLICK_EVENT);
        // consumed is left false here, so isConsumed() starts false.
        this.request = request;
    }

    /**
     *  Return the attribute of this event.
     *
     *  @return a SemantiqueRule
     */
    public logique.SemantiqueRule getAttribute() {return request;}

    /**
     *  Return the parameters as a String.
     *
     *  @return a String
     */
    public String paramString() 
    {return super.paramString();}
}
