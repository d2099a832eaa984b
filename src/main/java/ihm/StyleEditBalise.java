/*
 * Scrollable list that shows each tag rendered in its own attributes and reports clicks on them.
 * UpDate builds one RTFLabel per tag, each wrapping a read-only styled text pane. Activ and
 * ActivAll then mark labels active or inactive, which changes their colour, their visibility and
 * whether they react to the mouse. A click on an active label goes to changed, which posts a
 * StyleEditBaliseEvent on the system queue; when that event is dispatched back to this component,
 * processEvent hands it to the one registered listener.
 */
package ihm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileReader;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import logique.Balise;
import logique.ListeBalise;

import myEvent.StyleEditBaliseEvent;
import myEvent.StyleEditBaliseListener;

import tools.LogFile;

  /** Scroll pane listing the tags, each one shown in its own style.
    */

 class StyleEditBalise extends JScrollPane {

  private ListeBalise _liste_balise;
  private JViewport _window;
  /**
   * RTFLabel objects from the latest UpDate, in list order; Activ and ActivAll walk this vector.
   */
  private Vector _rtflabel;

  public MainFrame _mainFrame;

  public MainFrame getMainFrame()
  {
	return _mainFrame;
  }
  public static String default_dtd="Default.dtd";

  /** A clickable, non editable text pane showing one tag in its style.
    */

  class RTFLabel {
    public class NTextField extends JTextPane
        implements MouseListener
    {
        protected Balise _balise;
        protected StyleEditBalise _master;
        protected Border m_raised;
        protected Border m_lowered;
        protected Border m_inactive;
        protected boolean _actif;

        public NTextField(Balise balise,StyleEditBalise master)
        {
            _balise=balise;
            _master=master;
            m_raised = new BevelBorder(BevelBorder.RAISED);
            m_lowered = new BevelBorder(BevelBorder.LOWERED);
            m_inactive = new EmptyBorder(2, 2, 2, 2);
            setBorder(m_inactive);
            addMouseListener(this);
            setRequestFocusEnabled(false);
	    _actif=true;
        }

       /**
        * Changes only background and visibility: enabled gives white and shown, while disabled
        * gives red and, when the tag visibility preference is on, also hides the label.
        */
       public void setEnabled(boolean enable)
       {
            boolean tagVisible=getMainFrame().getTabbedPreference().getPreference().getTagVisibility();
            if (enable) {
              setBackground(Color.WHITE);
              setVisible(true);
            }
            else {
              setBackground(new Color(220,0,0));
              if (tagVisible) setVisible(false);
            }
       }


       public void setActif(boolean actif)
       {
           _actif=actif;
           if(_actif==false)
               setEnabled(false);
           else
               setEnabled(true);
       }


    /**
     * Only deactivates: a label whose tag name is missing from v goes inactive, while a name found
     * in v leaves the label as it was.
     */
    public void setActif(Vector v)
    {
        String name=_balise.getName();

        if(!v.contains(name))
            setActif(false);
    }


       /**
        * Inactive labels ignore the mouse entirely, so they get neither the border feedback nor
        * the click notification.
        */
       public void mouseClicked(MouseEvent e)
       {
         LogFile.println("StyleEditBalise::mouseClicked");
          if(_actif) {
            _master.changed(_balise);
          }
       }

        public void mousePressed(MouseEvent e)
        {
            if(_actif)
                setBorder(m_lowered);
        }

        public void mouseReleased(MouseEvent e)
        {
            if(_actif)
                setBorder(m_inactive);
        }

        public void mouseEntered(MouseEvent e)
        {
            if(_actif)
                setBorder(m_raised);
        }

        public void mouseExited(MouseEvent e)
        {
            if(_actif)
                setBorder(m_inactive);
        }

    }

    private Balise balise;
    private NTextField _textfield;

    public RTFLabel(Balise b,StyleEditBalise master,JPanel p_name) {

	_textfield=new NTextField(b,master);
        StyledEditorKit m_kit = new StyledEditorKit();
        _textfield.setEditorKit(m_kit);

	balise=b;
	// Each label gets its own document and style context, so the tag text is styled on its own; an
	// insertion failure is only logged and leaves the pane empty.
	_textfield.setDocument(new DefaultStyledDocument(new StyleContext()));
	_textfield.setDoubleBuffered(true);
   	_textfield.setEditable(false);
	try{
          _textfield.getDocument().insertString(0,b.toString(),b.getAttribut());
        } catch(Exception f)
            { LogFile.println(f); }

        p_name.add(_textfield );

    }

    public void setActif(boolean actif)
    {
        _textfield.setActif(actif);
    }

    public void setActif(Vector v)
    {
        _textfield.setActif(v);
    }

  }

  /**
   * Reads the default DTD file character by character into a local string, with each concat
   * building a new string. Any exception, such as a missing file, is swallowed without effect on
   * the component.
   */
  public void GereDefault()
  {

  try{
	FileReader fichier=new FileReader(default_dtd);
        String contenu=new String();
	int c=0;
        char[] v=new char[1];
	while((c=fichier.read())!=-1)
	{
		v[0]=(char)c;
		contenu=contenu.concat(new String(v));
	}
        fichier.close();
  } catch(Exception e) {}

  }


  public StyleEditBalise(MainFrame mainFrame) {
    super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
	  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    setSize(600,400);
    _window=new JViewport();
    setViewportView(_window);

    _rtflabel = new Vector(10,10);

    _mainFrame=mainFrame;

    setVisible(true);

  }

  /* Builds one styled label per tag of the list and shows them.
   */

  public void UpDate(ListeBalise liste_balise)
  {
    LogFile.println(liste_balise);
    JPanel checking=new JPanel(new BorderLayout());
    // One row per tag; with an empty list the row count is 0, which GridLayout accepts because the
    // column count is 1.
    JPanel p_name = new JPanel(new GridLayout(liste_balise.size(),1,10,2));
    checking.setBorder(new TitledBorder(new EtchedBorder(),"Style des Balises"));
    _rtflabel.removeAllElements();
    for(int j=0;j<liste_balise.size();j++) {
      Balise b=(Balise)liste_balise.get(j);
      RTFLabel label =new RTFLabel(b,this,p_name);
      _rtflabel.add(label);
    }
    checking.add(p_name,BorderLayout.WEST);
    // A viewport keeps a single view, so this panel replaces whatever an earlier call added.
    _window.add(checking);
    // Hiding then showing the pane forces it to lay out and repaint the new labels.
    setVisible(false);
    setVisible(true);
  }

  public void Activ(Vector s)
    {
     for(int i=0;i<_rtflabel.size();i++)
     {
        RTFLabel label=(RTFLabel)_rtflabel.get(i);
        label.setActif(s);
      }
   }

  // True for Activation
  public void ActivAll(boolean b)
  {
     for(int i=0;i<_rtflabel.size();i++)
     {
        RTFLabel label=(RTFLabel)_rtflabel.get(i);
        label.setActif(b);
      }
 }


  public void Activate(Balise b)
  {
  }

 /**
  * Single listener slot: a second registration throws TooManyListenersException instead of
  * replacing the first.
  */
 transient StyleEditBaliseListener listener;

  public synchronized void addStyleEditBaliseListener(StyleEditBaliseListener l)
      throws TooManyListenersException {
    if (listener != null) {
      throw new TooManyListenersException();
    }
    listener = l;
  }

  protected void processEvent(AWTEvent evt) {
    if (evt instanceof StyleEditBaliseEvent) {
      processStyleEditBaliseEvent((StyleEditBaliseEvent)evt);
      return;
    }
    super.processEvent(evt);
  }

  protected void processStyleEditBaliseEvent(StyleEditBaliseEvent evt)
  {
    if (listener != null)
      listener.BaliseInserted(evt);
  }

  /**
   * Posting instead of calling the listener directly defers the notification to the event dispatch
   * thread, after the mouse handler has returned; the event comes back through processEvent.
   */
  public void changed(Balise b)
  {
    StyleEditBaliseEvent bd=new StyleEditBaliseEvent(this,b);
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd);
  }



}
