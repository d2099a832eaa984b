package myEvent;

public class FontPanelEvent extends java.awt.AWTEvent 
{
    javax.swing.text.SimpleAttributeSet request;
    /**
     * Kept above AWTEvent.RESERVED_ID_MAX, so Component passes this event on to processEvent.
     */
    static final int BUTTON_CLICK_EVENT = 0x833;
	String _exemple;
    
    /**
     *  Constructor.
     */
    public FontPanelEvent(Object source, javax.swing.text.SimpleAttributeSet request) {
        super(source, FontPanelEvent.BUTTON_CLICK_EVENT);
        this.request = request;
        consumed = true;
		// Null means the event was built without an example text, and getExemple returns it as is.
		_exemple=null;
    }

	/**
	 * Constructeur
	 */
	public FontPanelEvent(Object source, String exemple, javax.swing.text.SimpleAttributeSet request){
		this(source, request);
		// This runs after this(...) has set the field to null; a null exemple throws
		// NullPointerException here.
		_exemple=new String(exemple);
	}

    /**
     *  Return the attribute of this event.
     *
     *  @return a SimpleAttributeSet
     */
    public javax.swing.text.SimpleAttributeSet getAttribute() {return request;}

	/**
	 * Return exemple
	 */

	public String getExemple() {return _exemple;}

    /**
     *  Return the parameters as a String.
     *
     *  @return a String
     */
    public String paramString() 
    {return getAttribute()+super.paramString();}
}
