/*
 * Find dialog that collects a search string and option flags for its owner frame. Checkboxes and
 * the direction radio buttons report to actionPerformed, which keeps the boolean fields in step
 * with what is on screen. Find and Cancel send their commands straight to the owner instead. The
 * caller reads the options through the getters, and can park a line and index position here
 * between searches with the setters.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class SearchDialog extends JDialog
implements ActionListener
{

  /**
   * Search position owned by the caller: nothing in this class reads or moves these two values,
   * they only pass through setLigne/getLigne and setIndex/getIndex.
   */
  int ligne=0;
  int index=0;
 
  /**
   * These starting values must match the starting checkbox and radio states built in the
   * constructor, because the handler toggles the flags rather than reading the boxes.
   */
  boolean forward=true;
  boolean CaseSensitive=true;
  boolean regexp=false;
  boolean wholeword=true;
	  
  boolean fromtop=true;
  boolean onesearch=true;

  JTextField text;
  JButton find;
  MainFrame _master;
 
  SearchDialog(MainFrame owner)
  {
    super(owner,"Find");
    _master=owner;
    Box pane=new Box(BoxLayout.X_AXIS);
    Box pane1 = new Box(BoxLayout.Y_AXIS);

    JPanel pane11=new JPanel(new FlowLayout());
    JLabel label =new JLabel("String to find");
    pane11.add(label);
    
    // Setting the focus accelerator to N lets the keyboard jump straight into this field.
    text =new JTextField(22);
    text.setFocusAccelerator('N');
    pane11.add(text);
    
    pane1.add(pane11);
    
    JPanel pane12 =new JPanel(new FlowLayout());

    // Two rows holding four checkboxes: GridLayout derives two columns, so the boxes sit in a 2 by
    // 2 grid.
    JPanel pane121 =new JPanel(new GridLayout(2,1));

    JCheckBox cbre= new JCheckBox("Regular Expression",regexp);
    cbre.setActionCommand("RE");
    cbre.addActionListener(this);
    pane121.add(cbre);
    
    JCheckBox cbcs= new JCheckBox("case sensitive",CaseSensitive);
    cbcs.setMnemonic(KeyEvent.VK_C);
    cbcs.setActionCommand("case");
    cbcs.addActionListener(this);
    pane121.add(cbcs);
    
    JCheckBox cbft= new JCheckBox("from top",fromtop);
    cbft.setActionCommand("from top");
    cbft.addActionListener(this);
    pane121.add(cbft);
    
   
    JCheckBox cboc= new JCheckBox("one search",onesearch);
    cboc.setActionCommand("one search");
    cboc.addActionListener(this);
    pane121.add(cboc);
    
    // the whole word box is set up but not shown
    JCheckBox cbww= new JCheckBox("Whole word",wholeword);
    cbww.setActionCommand("Whole word");
    cbww.addActionListener(this);
    
    
    pane12.add(pane121);

    JPanel pane122 =new JPanel(new GridLayout(1,2));
    pane122.setBorder( 
		BorderFactory.createTitledBorder("direction"));

    JRadioButton up=new JRadioButton("up");
    up.setMnemonic(KeyEvent.VK_U);
    up.setActionCommand("up");
    up.addActionListener(this);
    pane122.add(up);
    JRadioButton down=new JRadioButton("down",true);
    down.setMnemonic(KeyEvent.VK_D);
    down.setActionCommand("down");
    down.addActionListener(this);
    pane122.add(down);
    // The group makes up and down exclusive; down starts selected to agree with forward being
    // true.
    ButtonGroup bg=new ButtonGroup();
    bg.add(up); bg.add(down);
    pane12.add(pane122);
    pane1.add(pane12);

    pane.add(pane1);

    JPanel pane2 = new JPanel();
    
    JPanel pane21 =new JPanel(new GridLayout(2,1));

    // Find and Cancel report to the owner frame, not to this dialog, under the commands FIND and
    // cancel_search.
    find=new JButton("Find");
    find.setMnemonic(KeyEvent.VK_F);
    find.setActionCommand("FIND");
    find.addActionListener(_master);
    pane21.add(find);
    JButton cancel=new JButton("Cancel");
    cancel.setActionCommand("cancel_search");
    cancel.addActionListener(_master);
    pane21.add(cancel);
    pane2.add(pane21,BorderLayout.NORTH);
    
    pane.add(pane2);

    getContentPane().add(pane,BorderLayout.CENTER);
    pack();
    setLocationRelativeTo(owner);
  }
  
  
  /**
   * Checkbox commands flip their flag, so each click must produce exactly one event for the flag
   * to stay in step: clicking case sensitive once turns CaseSensitive from true to false, matching
   * the now cleared box. The radio commands set forward outright, so repeated clicks on the same
   * button are harmless.
   */
  public void actionPerformed(ActionEvent e)
  {
	String cmd = e.getActionCommand();
	
	if(cmd.equals("down"))
		forward=true;
	if(cmd.equals("up"))
		forward=false;
	if(cmd.equals("case"))
		CaseSensitive=!CaseSensitive;
	if(cmd.equals("RE"))
		regexp=!regexp;
	if(cmd.equals("from top"))
		fromtop=!fromtop;
	if(cmd.equals("one search"))
		onesearch=!onesearch;
	if(cmd.equals("Whole word"))
		wholeword=!wholeword;
	   
  }
  
  public JButton getFind()
  {
	return find;
  }
  
  boolean isDown()
  { return forward; }
  
  boolean isCaseSensitive()
  { return CaseSensitive; }
  
  boolean isRE()
  { return regexp; }
  
  boolean isWholeWord()
  { return wholeword; }
  
  boolean isFromTop()
  { return fromtop; }
  
  boolean isOneSearch()
  { return onesearch; }
  
  /**
   * Reads the field on each call, so the string is whatever is typed at the moment of the search.
   */
  String getText()
  { return text.getText();}
  
  /**
   * Adds a listener beside the owner frame already registered in the constructor; both are
   * notified on each click.
   */
  void addFindActionListener(ActionListener listener)
  {
	find.addActionListener(listener);
  }
  void setLigne(int l)
  { ligne=l; }
  
  int getLigne()
  { return ligne;}
  
  void setIndex(int i)
  { index=i; }
  
  int getIndex()
  { return index;}
  
  
  }//end   SearchDialog
