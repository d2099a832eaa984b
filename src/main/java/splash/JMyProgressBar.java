package splash;

import javax.swing.JProgressBar;

/**
 * This is a minimal JProgressBar which support only one UI delegate.
 * this JProgressBar have the same behaviour than a JProgressBar
 *
 * @see JMyProgressBarUI
 * @see javax.swing.JProgressBar
 */
public class JMyProgressBar extends JProgressBar { 
	private static final String uiClassID = "JMyProgressBarUI"; 
	
	public JMyProgressBar() { 
		super();
	} 
	
	public JMyProgressBar(int orient) { 
		super(orient);
	} 
	
	public JMyProgressBar(int min, int max){ 
		super(min, max); 
	} 
	
	public JMyProgressBar(int orient, int min, int max) {   
		super(orient, min, max); 
	} 
	
	/**
	 * This is the key under which UIManager would look up the delegate.
	 */
	public String getUIClassID() { 
		return uiClassID; 
	} 

	/**
	 * Always installs the JMyProgressBarUI delegate, whatever the look and feel. JProgressBar's
	 * constructors call this, so every constructor gets it.
	 */
	public void updateUI() { 
		setUI((JMyProgressBarUI)JMyProgressBarUI.createUI(this));  
	} 
}
