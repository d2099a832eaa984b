/*
 * Shows a parsed XML document as a scrollable list with one row per tag: indented tag markup on
 * the left and a short, single-line excerpt of the document text on the right. `SetTag` turns the
 * ordered opening/closing nodes produced by `XmlNode` into rows and keeps `_bnode` aligned with
 * those rows, so a row index is also an index into `_bnode`. Mouse clicks become
 * `ListeTagIhmEvent`s posted on the system event queue, and `processEvent` hands those events to
 * the single registered listener. `select` goes the other way, highlighting and scrolling to the
 * row of a given tag.
 */
package ihm;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.BaliseNode;
import logique.ListeTag;
import logique.Tag;

import myEvent.ListeTagIhmEvent;
import myEvent.ListeTagIhmListener;

import tools.LogFile;

import xml.DTDTree;
import xml.XmlNode;

public class ListeTagIhm extends JScrollPane implements MouseListener
    {
    /**
     * Only one listener is held; registering another replaces it.
     */
    transient ListeTagIhmListener listener;
    public static int	SIZE_TAG = 100;
    public static int	SIZE_TEXT = 50;
    public MainFrame	_mainFrame;
    public int		_last;

    protected JList	_liste;
    protected ListeTag  _tag;

    /**
     * One node per list row, in row order, so click and selection indices map directly onto it.
     */
    protected BaliseNode _bnode[];
    /**
     * When true, closing tags get their own rows; when false, only opening tags are listed.
     */
    protected boolean	_both;

    SimpleAttributeSet	_mfont1;
    SimpleAttributeSet	_mfont2;

    /**
     * Click state for detecting repeated clicks on the same row; `SetTag` resets it for each new
     * document.
     */
    Tag	lasttag;
    int	lastindex;
    boolean flipflop;
    //Methode d'access

    public MainFrame getMainFrame() { return(_mainFrame); }

    /**
     * Row model for the list: the tag label and the text excerpt. Closing-tag rows leave the
     * excerpt null.
     */
    class Couple
	{
	String _balise;
	String _texte;
    	public String toString()
	    {
	    return new String("("+_balise+","+_texte+")");
	    }
	}

 // Cell Renderer - An inner class to display the data in a specific format
    class MyCellRenderer extends JPanel implements ListCellRenderer
	{
	JButton		frontIcon;
	JButton		backIcon;

	/**
	 * Icon paths are relative to the working directory, under the "icons" folder.
	 */
	private String makeicon(String icon)
	    {
	    String result = new String("icons"+System.getProperty("file.separator")+icon);
	    return result;
	    }
	public Font AttributeToFont(SimpleAttributeSet attr)
	    {
	    String font = StyleConstants.getFontFamily(attr);
	    int size = StyleConstants.getFontSize(attr);
	    boolean bold = StyleConstants.isBold(attr);
	    boolean italic = StyleConstants.isItalic(attr);
	    // Bold and italic add up, so both together give BOLD + ITALIC, the combined style value 3.
	    int style = bold?Font.BOLD:Font.PLAIN;
	    if (italic)
		style+=Font.ITALIC;

	    Font result = new Font(font,style,size);
	    return result;
	    }
	JLabel un = new JLabel();
	JLabel deux = new JLabel();

	Font _font1;
	Font _font2;
	public MyCellRenderer(SimpleAttributeSet font1,SimpleAttributeSet font2)
	    {
	    super(new FlowLayout(FlowLayout.LEFT,0,0));
	    // The two fonts and colours are applied only when both attribute sets are given; otherwise
	    // the labels keep their default look.
	    if ((font1 != null) && (font2 != null))
		{
		_font1 = AttributeToFont(font1);
		_font2 = AttributeToFont(font2);
	
		un.setForeground(StyleConstants.getForeground(font1));
		deux.setForeground(StyleConstants.getForeground(font2));
		un.setBackground(StyleConstants.getBackground(font1));
		deux.setBackground(StyleConstants.getBackground(font2));
		}
	    setBackground(Color.white);
	    setForeground(Color.black);
	    frontIcon = new JButton(new ImageIcon(makeicon("front.gif")));
	    backIcon = new JButton(new ImageIcon(makeicon("back.gif")));
	    }
	
	// This is the only method defined by ListCellRenderer.  We just
	// reconfigure the labels each time we're called.

	public Component getListCellRendererComponent(
	    JList list,
	    Object value,            // value to display
	    int index,               // cell index
	    boolean isSelected,      // is the cell selected
	    boolean cellHasFocus)    // the list and the cell have the focus
		{
		// One renderer instance draws every row, so each call rewrites the colours and texts of
		// the same two labels. Adding a label that is already a child leaves the panel with two
		// children.
		setComponentOrientation(list.getComponentOrientation());
		if (isSelected)
		    {
		    setBackground(list.getSelectionBackground());
		    setForeground(list.getSelectionForeground());
		    }
		else
		{
		setBackground(list.getBackground());
		setForeground(list.getForeground());
		}

		setEnabled(list.isEnabled());
	    
		// List values must be `Couple` instances, as built by `SetTag`.
		Couple s = (Couple) value;
	
		if (isSelected)
		    un.setText(s._balise);
		else
		    un.setText(s._balise);
		
		if (_font1 != null)
		    un.setFont(_font1 );
		add(un);
	
		deux.setText(s._texte);	
		if (_font2 != null)
		    deux.setFont(_font2 );	
		add(deux);
	
		return this;
		}
	    }

    /**
     * Only stores the flag and re-shows the current list; the rows change on the next `SetTag`.
     */
    public void setBoth(boolean both)
	{
	_both = both;
	getViewport().setView(_liste);
	}
    public void setFont1(SimpleAttributeSet font1) { _mfont1 = font1; }
    public void setFont2(SimpleAttributeSet font2) { _mfont2 = font2; }

    public ListeTagIhm(MainFrame mainFrame)
	{
	// The horizontal bar is always visible because indented rows can be wider than the view.
	super(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_ALWAYS);
	
	setSize(600,400);
	_liste = new JList();
	getViewport().setView(_liste);
	_mainFrame = mainFrame;
	_both = true;
	}


   /**
    * Rebuilds every row from the tag list and the document text. `document` must hold each tag's
    * start offset and the excerpt that follows it, and the main frame's preferences must be
    * reachable.
    */
   public void SetTag(ListeTag tag,String document,DTDTree dtdtree)
	{
	lastindex = -1;
	flipflop = true;
	lasttag = null;
	XmlNode xmlnode;

	xmlnode = new XmlNode();

	xmlnode.Init(tag,dtdtree);
	_bnode = xmlnode.getNode();


	_liste = null;
	_tag = tag;
	Vector lignes = new Vector(10,10);
	int decal = 0;	
	// Indentation grows by 2 before each opening tag and shrinks by 2 before each closing tag. For
	// example, nodes A-open, B-open, B-close, A-close are indented by 2, 4, 2 and 0 spaces.
	for (int i=0;i<_bnode.length;i++)
	    {
	    Couple couple = new Couple();
	    String affiche = new String("");
	    BaliseNode work = _bnode[i];
	    if (work.IsDebut() == true)
		{
		decal += 2;

		for (int j=0;j<decal;j++)		    
		    affiche += " ";
		affiche +=work.getTag().getDebutStringBalise();
		int textSize = getMainFrame().getTabbedPreference().getPreference().getTextSize();
		int tagSize  = getMainFrame().getTabbedPreference().getPreference().getTagSize();
		int zoneBegin = work.getTag().getDebut();
		// For example, a tag spanning offsets 10 to 200 with a text-size preference of 50 shows
		// the 50 characters starting at offset 10, with newlines turned into spaces.
		int tailleText = Math.min(work.getTag().getFin()-zoneBegin,textSize);
		// For example, with a tag-size preference of 100, a 120-character label keeps its first
		// 100 characters and gets "...>" appended.
		int tailleTag = Math.min(affiche.length(),tagSize);
		couple._balise =  affiche.substring(0,tailleTag);
		if (tailleTag < affiche.length())
		    couple._balise += "...>";
		couple._texte = document.substring(zoneBegin,zoneBegin+tailleText).replace('\n',' ');
		lignes.add(couple);
		}
	    else
		{
		decal -= 2;

		if (_both == true)
		    {
		    for (int j=0;j<decal;j++)		    
			affiche += " ";
		    affiche +=work.getTag().getFinStringBalise();
		    couple._balise = new String(affiche);
		    lignes.add(couple);
		    }
		}
	    }

	if (lignes.size() == 0)
	    _liste = new JList();
	else
	    _liste = new JList(lignes);

	if (_both == false)
	    {
	    // Without closing rows, `_bnode` is compacted to the opening nodes only, so it stays
	    // aligned with the list rows. Sizing it at half the node count relies on every opening
	    // node having a closing one.
	    BaliseNode tmp[] = new BaliseNode[_bnode.length/2];
	    int index=0;
	    for (int i=0;i<_bnode.length;i++)
		if (_bnode[i].IsDebut() == true)
		    tmp[index++] = _bnode[i];
	    _bnode = tmp;
	    	}

	// The renderer is built from the current font settings, so `setFont1` and `setFont2` take
	// effect on the next `SetTag`.
	_liste.setCellRenderer(new MyCellRenderer(_mfont1,_mfont2));
	getViewport().setView(_liste);
	_liste.addMouseListener(this);
	repaint();
	}

    public void mouseClicked(MouseEvent e)
	{
	try {
	// For a click inside the list's bounds, this yields the row index used for both the list and
	// `_bnode`.
	int index = _liste.locationToIndex(e.getPoint());
	LogFile.println("ListeTagIhm::mouseListner::mouseCliked"+_both+"index"+index+"MODIFIER"+e.getModifiers()+" "+InputEvent.BUTTON2_MASK+" "+InputEvent.BUTTON1_MASK+" "+InputEvent.BUTTON3_MASK);

	Tag t ;



	// Middle and right clicks, like clicks outside any row, clear the selection.
	if ((index == -1) || ((e.getModifiers() & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK) || ((e.getModifiers() & InputEvent.BUTTON3_MASK)==InputEvent.BUTTON3_MASK))
	    {
	    ListeTagIhmEvent bd1 = new ListeTagIhmEvent(this,ListeTagIhmEvent.SEMANTIQUE_NONSELECTIONNE);
	    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd1);
	    return;
	    }
	// A closing-tag row stands for its tag, which is reached through the paired node.
	if (_bnode[index].IsDebut() == true)
	    t = _bnode[index].getTag();
	else
	    t = _bnode[index].getSoeur().getTag();

	LogFile.println("tag clicke"+t);


	// A click on a new row posts SELECTIONNE. Clicking the same row again alternates ACTIF2 and
	// ACTIF, starting with ACTIF2.
	if (lastindex != index)
	    {
	    try {

	    flipflop=true;
	    lasttag=null;
	    lastindex = index;
	    ListeTagIhmEvent bd = new ListeTagIhmEvent(this,t,t.getLigne(),ListeTagIhmEvent.SEMANTIQUE_SELECTIONNE);
	    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd);
	    }
	    catch(Exception ve)
		{
		LogFile.println(ve);
		}
	    }
	else
	    {
		LogFile.println("bouton 2 apparue");
	    	ListeTagIhmEvent bd ;
		if (flipflop)
		    bd = new ListeTagIhmEvent(this,t,t.getLigne(),ListeTagIhmEvent.SEMANTIQUE_ACTIF2);
		else
		    bd = new ListeTagIhmEvent(this,t,t.getLigne(),ListeTagIhmEvent.SEMANTIQUE_ACTIF);		    

		flipflop = !flipflop;
		
	    	lastindex = index;
	    	lasttag = t;
	    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd);
	    }
	}
	catch(Exception evc)
	    {
	    	ListeTagIhmEvent bd = new ListeTagIhmEvent(this,ListeTagIhmEvent.SEMANTIQUE_NONSELECTIONNE);
	    		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd);

	    }


	}


     public void mouseEntered(MouseEvent e) {
    }

     public void mouseExited(MouseEvent e) {
    }

     public void mousePressed(MouseEvent e) {
    }

     public void mouseReleased(MouseEvent e) {
    }
    /**
     * Selects the first row whose tag equals `t` and scrolls only when that row lies outside the
     * visible range. Nothing happens when no row matches.
     */
    public void select(Tag t)
	{
	LogFile.println("ListeTagIhm::select"+t+"_both"+_both);
	    for (int i=0;i<_bnode.length;i++)
	    	{
		if (_bnode[i].getTag().equals(t) == true)
		    {
		_liste.setSelectedIndex(i);
			JScrollBar _scroll = getVerticalScrollBar();
			// Without a vertical scrollbar, the row is selected but not scrolled to.
			if (_scroll == null)
			    return;
			int max = _scroll.getMaximum();
			int lligne = _liste.getLastVisibleIndex();
			int fligne = _liste.getFirstVisibleIndex();
			if ((i >= fligne) && (i <= lligne))
			    return;
			// Maps the row index onto the scrollbar range using the row count, then moves up by
			// half the viewport. For i=40, max=2000, 100 rows and height 300 this gives 650, and
			// the result is clamped at 0.
			int nvalue = (i*max)/_bnode.length;
			Dimension d = getViewport().getExtentSize();
			int modulo = max/d.height;

			if ( (nvalue - (d.height/2)) < 0)
			    nvalue = 0;
			else
			    nvalue -= (d.height/2);
			
			_scroll.setValue(nvalue);


			repaint();
			return;
			}
		}
	}
    
     // <<listener>>
    public synchronized void addListeTagIhmListener(ListeTagIhmListener l){
        listener = l ;
    }
    /**
     * Events posted by `mouseClicked` with this component as their source come back here, and
     * `ListeTagIhmEvent`s go to the listener instead of the default processing.
     */
    protected void processEvent(AWTEvent evt) {
        if (evt instanceof ListeTagIhmEvent){
            processListeTagIhmEvent((ListeTagIhmEvent)evt);
            return;
        }
        super.processEvent(evt);
    }
     // <<listener>>
    protected void processListeTagIhmEvent(ListeTagIhmEvent evt){
        if (listener != null) {
            listener.ListeTagIhmChange(evt);
        }
    }

    }
