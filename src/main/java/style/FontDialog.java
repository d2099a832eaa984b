/*
 * A Swing panel for editing a text style, with pickers for font name and size, six effect
 * checkboxes, and foreground and background color combos filled from _defaultColor or, when that
 * is unset, a 64-color grid. init builds every control, so it must run before setAttributes,
 * getAttributes, set_example or updatePreview. Every list selection or control action calls
 * updatePreview, which posts a FontPanelEvent carrying getAttributes() to the system event queue
 * and redraws the preview text t with the same attributes. processEvent routes those events to the
 * one registered FontPanelListener. readColor separately parses a file of decimal numbers into a
 * Vector of Integers.
 */
package style;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;

import tools.LogFile;

public class FontDialog extends JPanel {

    /**
     * Starts as CLOSED_OPTION and no code in this class assigns it again, so getStatus and
     * getOption return the same value.
     */
    protected int m_option = JOptionPane.CLOSED_OPTION;

    /**
     * Opened relative to the working directory by readColor, and can be reassigned beforehand
     * because it is public and static.
     */
    public static String color_filename = "color.rgb";

    protected OpenList m_lstFontName;
    protected OpenList m_lstFontSize;

    protected MutableAttributeSet m_attributes;

    protected JCheckBox m_chkBold;
    protected JCheckBox m_chkItalic;
    protected JCheckBox m_chkUnderline;
    protected JCheckBox m_chkStrikethrough;
    protected JCheckBox m_chkSubscript;
    protected JCheckBox m_chkSuperscript;
    protected JComboBox m_cbColor;
    protected JComboBox m_cbColorbg;
    protected JTextPane m_preview;

    /**
     * Colors offered by both combos; init casts every element to Color, so anything stored here
     * must hold Color objects.
     */
    protected Vector _defaultColor;

    /**
     * Preview text, set to "Preview Font" by init and replaced by set_example; updatePreview
     * redraws whatever it holds.
     */
    protected String t;

    /**
     * Holds one listener only; addFontPanelListener replaces any earlier one.
     */
    transient FontPanelListener listener;


    // Reads decimal numbers from the color file; any non-digit character ends a number.
    public static Vector readColor(){
	// Stays null until the first separator, so a file with no non-digit character yields null. For
	// example, "12 34\n" gives [12, 34], "12 34" gives only [12] because the trailing digits are
	// never flushed, and "1  2\n" gives [1, 0, 2].
	Vector result=null;
	try{
	    FileReader reader=new FileReader(FontDialog.color_filename);
	    int number=0;
	    int ch=0;
	    while((ch=reader.read())!=-1)
		if(ch=='1') number=number*10+1;
		else if(ch=='2') number=number*10+2;
		else if(ch=='3') number=number*10+3;
		else if(ch=='4') number=number*10+4;
		else if(ch=='5') number=number*10+5;
		else if(ch=='6') number=number*10+6;
		else if(ch=='7') number=number*10+7;
		else if(ch=='8') number=number*10+8;
		else if(ch=='9') number=number*10+9;
		else if(ch=='0') number=number*10+0;
		else{
		    if(result==null) result=new Vector(10,10);
		    result.add(new Integer(number));
		    number=0;
		}
	    reader.close();
	    return result;
	}
	catch(Exception e){
	}
	// On any exception, including a missing file, the numbers parsed so far are returned, or null
	// if none were.
	return result;
    }


    /**
     * Stores the given vector itself, and only affects the combos if called before init.
     */
    public void initDefaultColorDialog(Vector v){
	_defaultColor=v;
    }

    public Vector GetDefaultColor(){
	return _defaultColor;
    }

    /**
     * names and sizes feed the two OpenList pickers; the four titled sections are stacked
     * vertically by the BoxLayout.
     */
    public void init(String[] names,String[] sizes ) {

        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

	t=new String("Preview Font");

        JPanel p = new JPanel(new GridLayout(1,2,10,2));
        p.setBorder(new TitledBorder(new EtchedBorder(),
                "Modify Style"));

	m_lstFontName = new OpenList(names,"Name :");
        p.add(m_lstFontName);

	m_lstFontSize = new OpenList(sizes,"Size :");
        p.add(m_lstFontSize);
        add(p);

        p = new JPanel(new GridLayout(2,3,10,5));
        p.setBorder(new TitledBorder(new EtchedBorder(),
                "Effects"));
        m_chkBold = new JCheckBox("Bold");
        p.add(m_chkBold);
        m_chkItalic = new JCheckBox("Italic");
        p.add(m_chkItalic);
        m_chkUnderline = new JCheckBox("Underline");
        p.add(m_chkUnderline);
        m_chkStrikethrough = new JCheckBox("Strikeout");
        p.add(m_chkStrikethrough);
        m_chkSubscript = new JCheckBox("Subscript");
        p.add(m_chkSubscript);
        m_chkSuperscript = new JCheckBox("Superscript");
        p.add(m_chkSuperscript);
        add(p);

        add(Box.createVerticalStrut(5));

        p = new JPanel();
        p.setBorder(new TitledBorder(new EtchedBorder(),
                "Color"));
        p.setLayout(new GridLayout(2,2));
        p.add(new JLabel("Front Color :"));
        m_cbColor = new JComboBox();
	// With preset colors, the same vector fills both combos in its own order.
	if(_defaultColor!=null)
	    for(int ind=0;ind<_defaultColor.size();ind++)
		m_cbColor.addItem((Color)_defaultColor.get(ind));

        else {

	    _defaultColor=new Vector();

	    // Four levels per channel give 4 × 4 × 4 = 64 colors with red varying slowest, from
	    // (0,0,0) through (0,0,128) up to (255,255,255); the list is also saved in _defaultColor.
	    int[] levels = { 0, 128, 192, 255 };
	    for (int r=0; r<levels.length; r++)
		for (int g=0; g<levels.length; g++)
		    for (int b=0; b<levels.length; b++) {

			Color c = new Color(levels[r],levels[g],levels[b]);
			m_cbColor.addItem(c);
			_defaultColor.add(c);
	    }
	}

	m_cbColorbg = new JComboBox();
	LogFile.println("_defaultColor "+_defaultColor);
	// The branch above leaves _defaultColor non-null, so the background combo gets the same colors
	// as the front one.
	if(_defaultColor!=null)
	    for(int ind=0;ind<_defaultColor.size();ind++)
		m_cbColorbg.addItem((Color)_defaultColor.get(ind));

        else {
	    int[] levels = { 0, 128, 192, 255 };
	    for (int r=0; r<levels.length; r++)
		for (int g=0; g<levels.length; g++)
		    for (int b=0; b<levels.length; b++) {

			Color c = new Color(levels[r],levels[g],levels[b]);
			m_cbColorbg.addItem(c);
	    }
	}

	// Both combos render their items with ColorComboRenderer rather than the default text
	// renderer.
	m_cbColorbg.setRenderer(new ColorComboRenderer());
	m_cbColor.setRenderer(new ColorComboRenderer());

        p.add(m_cbColor);
        p.add(new JLabel("Back Color :"));
        p.add(m_cbColorbg);
        add(p);

        p = new JPanel();
        p.setBorder(new TitledBorder(new EtchedBorder(),
                t));
	m_preview = new JTextPane();

	m_preview.setEditorKit(new StyledEditorKit());

	m_preview.setDocument(new DefaultStyledDocument(new StyleContext()));
	StyledDocument doc = m_preview.getStyledDocument();
	try{
	    MutableAttributeSet attr=new SimpleAttributeSet();
	    // The initial "Preview" text stays only until the first updatePreview, which replaces it
	    // with t.
	    doc.insertString(0,"Preview",attr);
	}
	catch(Exception e){
	    LogFile.println(e);
	}

        m_preview.setDoubleBuffered(true);
        m_preview.setEditable(false);
        m_preview.setBorder(new LineBorder(Color.black));
        m_preview.setPreferredSize(new Dimension(250,40));
        p.add(m_preview);
        add(p);

        // Listeners are attached only after every control exists, so building the controls
        // triggers no preview updates.
        ListSelectionListener lsel = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updatePreview();
            }
        };

        m_lstFontName.addListSelectionListener(lsel);
        m_lstFontSize.addListSelectionListener(lsel);

        // JComboBox.setSelectedItem fires action events, so setAttributes can run updatePreview
        // more than once, while JCheckBox.setSelected fires none.
        ActionListener lst = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updatePreview();
            }
        };
        m_chkBold.addActionListener(lst);
        m_chkItalic.addActionListener(lst);
        m_cbColor.addActionListener(lst);
        m_cbColorbg.addActionListener(lst);
        m_chkSubscript.addActionListener(lst);
        m_chkStrikethrough.addActionListener(lst);
        m_chkSuperscript.addActionListener(lst);
        m_chkUnderline.addActionListener(lst);

    }

    public int getStatus() {
	return m_option;
    }

    /**
     * Shows ex with the given attributes at once; the next updatePreview redraws ex with the
     * dialog's own attributes instead.
     */
    public void set_example(String ex,AttributeSet attr){
	t=new String(ex);

	try{
	    StyledDocument doc = m_preview.getStyledDocument();

	    int taille=doc.getLength() ;
	    // Clearing the full length before inserting leaves exactly the new text in the preview.
	    doc.remove(0,taille);
	    doc.insertString(0,ex,attr);
	}
	catch(Exception e){
	    LogFile.println(e);
	}
    }

    public void setAttributes(AttributeSet attrs) {
        // Copies attrs into m_attributes; the controls below are set from attrs.
        m_attributes = new SimpleAttributeSet(attrs);
        String name = StyleConstants.getFontFamily(attrs);
        m_lstFontName.setSelected(name);
        int size = StyleConstants.getFontSize(attrs);
        m_lstFontSize.setSelectedInt(size);
        m_chkBold.setSelected(StyleConstants.isBold(attrs));
        m_chkItalic.setSelected(StyleConstants.isItalic(attrs));
        m_chkUnderline.setSelected(StyleConstants.isUnderline(attrs));
        m_chkStrikethrough.setSelected(
                StyleConstants.isStrikeThrough(attrs));
        m_chkSubscript.setSelected(StyleConstants.isSubscript(attrs));
        m_chkSuperscript.setSelected(StyleConstants.isSuperscript(attrs));
        // Color compares by RGB value, so a matching color is selected; a color missing from the
        // non-editable combo leaves the current selection unchanged.
        m_cbColor.setSelectedItem(StyleConstants.getForeground(attrs));
        m_cbColorbg.setSelectedItem(StyleConstants.getBackground(attrs));

        // Needed because the checkbox changes above fire no events, so the preview would otherwise
        // miss them.
        updatePreview();
    }

    public SimpleAttributeSet getAttributes() {
        // Built from the current control states each call, so it reflects the dialog even when no
        // setAttributes call came first.
        SimpleAttributeSet result = new SimpleAttributeSet();

        StyleConstants.setFontFamily(result,m_lstFontName.getSelected() );

        StyleConstants.setFontSize(result,m_lstFontSize.getSelectedInt() );

        StyleConstants.setBold(result,m_chkBold.isSelected());

        StyleConstants.setItalic(result,m_chkItalic.isSelected());

        StyleConstants.setUnderline(result,m_chkUnderline.isSelected());

        StyleConstants.setStrikeThrough(result,m_chkStrikethrough.isSelected());

        StyleConstants.setSubscript(result,m_chkSubscript.isSelected());

        StyleConstants.setSuperscript(result,m_chkSuperscript.isSelected());

        StyleConstants.setForeground(result,(Color)m_cbColor.getSelectedItem());

       StyleConstants.setBackground(result,(Color)m_cbColorbg.getSelectedItem());
	this.repaint();
        return result;
    }

    public int getOption() {
        return m_option;
    }

    protected void updatePreview() {

	// Posts the change to the event queue; it comes back through processEvent.
	FontPanelEvent event=new FontPanelEvent(this,getAttributes());
	// The event is only queued here, so the listener runs after this method returns, on the event
	// dispatch thread.
	Toolkit tools = Toolkit.getDefaultToolkit();
	EventQueue anEvtQueue = tools.getSystemEventQueue();
	anEvtQueue.postEvent(event);

	try{
	    // getAttributes is called a second time, so the preview and the posted event carry
	    // separate but equal sets.
	    AttributeSet attr=getAttributes();
	    StyledDocument doc = m_preview.getStyledDocument();

	    int taille=doc.getLength() ;
	    doc.remove(0,taille);
	    doc.insertString(0,t,attr);
	}
	catch(Exception e){
	    LogFile.println(e);
	}

    }

    /**
     * Synchronized so the assignment is published to the event thread that later reads listener.
     */
    public synchronized void addFontPanelListener(FontPanelListener l) {
        listener = l;
    }

    protected void processEvent(AWTEvent evt) {
        // FontPanelEvents return early without reaching super.processEvent, so no standard AWT
        // listener sees them.
        if(evt instanceof FontPanelEvent) {
            processFontPanelEvent((FontPanelEvent)evt);
            return;
        }
        super.processEvent(evt);
    }

    protected void processFontPanelEvent(FontPanelEvent evt) {
        // With no listener registered, the event is silently dropped.
        if(listener != null)
            listener.FontChanged(evt);
    }

}
