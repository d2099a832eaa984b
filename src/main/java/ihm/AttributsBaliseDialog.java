/*
 * A modal editor for the attributes of one tag: the constructor builds one attribute row per
 * declared attribute of the tag's element, with OK and Cancel buttons underneath. OK first
 * re-initialises the shared check pane through saveAction, then keeps the dialog open with an
 * error box while any required attribute is empty. Cancel asks the main frame to remove the tag
 * and hides the dialog. When the element declares no attributes, no row panel is added and
 * bVisible becomes false for callers to read.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import logique.AttributDecl;
import logique.Balise;
import logique.Tag;

public class AttributsBaliseDialog extends JDialog
{
	JLabel _text;
	JButton bOk,bCancel;
	private Vector vListeAtt;
	private MainFrame _master;
	private Tag _tag;
	private Balise _balise;
	private Vector _lignesAttribut;
	private JViewport _window;
	private CheckDialog _chkDialog;
	/**
	 * Cleared by the constructor when initAttribut finds no attributes.
	 */
	public boolean bVisible=true;
	/**
	 * Starts true and becomes false only through cancelAction.
	 */
	public boolean bCancelAction=true;

	public AttributsBaliseDialog(MainFrame master, Tag tag, Balise balise, CheckDialog chkDialog)
	{
		super(master,"Attributs de la balise",true);
		// The window's close button does nothing, so the dialog can only be left through OK with
		// every required value set, or through Cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		_window =new JViewport();
		_master = master;
		_tag = tag;
		_balise = balise;
		_chkDialog = chkDialog;
		vListeAtt = balise.getListeAttribut();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int height_screen = dim.height;
		int width_screen = dim.width;
		float pourcent = (float) 0.50;
		// Puts the top-left corner at 20% of the screen width and 50% of its height; on a 1920 by
		// 1080 screen that is (384, 540).
		Point point = new Point((int)(width_screen*0.20), (int)(height_screen*pourcent));

		JPanel panelButton = new JPanel(new FlowLayout(FlowLayout.CENTER));
		bOk = new JButton("OK");
		bCancel = new JButton("Cancel");

		ActionListener actSave = new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				String sMsg =saveAction(vListeAtt);
				if( sMsg != null)
				{
					String mymsg=" The attribute "+sMsg+" is required. Please enter a value. !!!";
					JOptionPane.showMessageDialog(null,mymsg,"Error Message",JOptionPane.ERROR_MESSAGE);
					// The dialog stays up after the error box so the user can fill in the named
					// attribute.
					setVisible(true);
				}
				else
				{
					setVisible(false);
				}
			}
		};

		ActionListener actCancel = new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				cancelAction();
			}
		};

		bCancel.addActionListener(actCancel);
		bOk.addActionListener(actSave);

		panelButton.add(bOk);
		panelButton.add(bCancel);

		getContentPane().add(panelButton,BorderLayout.SOUTH);

		// Replaces the empty viewport created above with the filled one, or with null when the
		// element has no attributes.
		_window = initAttribut();
		if(_window != null)
		{
			_window.setVisible(true);
			getContentPane().add(_window,BorderLayout.NORTH);
		}
		else
		{
			bVisible=false;
		}
		setLocation(point);
		setSize(400, 300);
	}

	public JViewport initAttribut()
	{
		_lignesAttribut = new Vector(10,10);
		JPanel pPanel = new JPanel();
		pPanel.setLayout(new BorderLayout());
		JPanel pChecking = new JPanel(new BorderLayout());
		// Three parallel one-column grids, with one row per attribute, for names, icons and
		// values; every row object is handed all three panels.
		JPanel pName = new JPanel(new GridLayout(vListeAtt.size(),1,10,2));
		JPanel pIcon = new JPanel(new GridLayout(vListeAtt.size(),1,10,2));
		JPanel pValue = new JPanel(new GridLayout(vListeAtt.size(),1,10,2));

		// TitledBorder(activer les bords,titre)
		pChecking.setBorder(new TitledBorder(new EtchedBorder(),_balise.toString()));
		if(vListeAtt.size()!=0)
		{
			for(int i=0;i<vListeAtt.size();i++)
			{
				AttributDecl AttDecl = (AttributDecl) vListeAtt.get(i);
				Tag.AttributValue AttValue = _tag.get(AttDecl.getName());
				LigneAttributBalise LignAttBalise;
				// Enumerated attributes also pass their list of allowed values to the row.
				if (!(AttDecl.getEnum()))
				{
					LignAttBalise = new LigneAttributBalise(_master,_tag,AttDecl.getName(),AttValue._value,AttDecl.getType(),pName,pIcon,pValue);
				}
				else
				{
					LignAttBalise = new LigneAttributBalise(_master,_tag,AttDecl.getName(),AttValue._value,AttDecl.getType(),AttDecl.getValueListe(),pName,pIcon,pValue);
				}
				_lignesAttribut.add(LignAttBalise);
			}
			pChecking.add(pName,BorderLayout.WEST);
			pChecking.add(pIcon,BorderLayout.EAST);
			pChecking.add(pValue,BorderLayout.CENTER);
			pPanel.add(pChecking,BorderLayout.NORTH);
			_window.add(pPanel);
			return _window;
		}
		else
		{ return null;}
	}
	/**
	 * Returns the name of the first attribute, in declaration order, whose type is 1 and whose
	 * current value is empty, or null when there is none. For attributes id (type 1, "") and lang
	 * (type 1, "en") it returns id. The check pane is re-initialised with this tag before the
	 * scan, whatever the outcome, and the parameter hides the field of the same name, which the OK
	 * listener passes in.
	 */
	public String saveAction(Vector vListeAtt)
	{
		String sName=null;
		String sNametmp=null;
		String sValeurAtt=null;
		_chkDialog.init(_tag.getBalise(),_tag);
		for(int i=0;i<vListeAtt.size();i++)
		{
			AttributDecl AttDecl = (AttributDecl) vListeAtt.get(i);
			Tag.AttributValue AttValue = _tag.get(AttDecl.getName());
			sName = AttDecl.getName();
			sValeurAtt = AttValue._value;
			int iClause = AttDecl.getType();
			// type 1: attribute that must have a value
			if ( (iClause == 1) && ((sValeurAtt.equals(""))) )
			{
				sNametmp = sName;
				break;
			}
		}
		return sNametmp;
	}

	/**
	 * Asks the main frame to remove the tag, hides the dialog and gives focus back to the main
	 * frame's _text1, then sets bCancelAction to false and always returns false.
	 */
	public boolean cancelAction()
	{
		_master.remove(_tag);
		setVisible(false);
		_master._text1.requestFocus();
		bCancelAction = false;
		return bCancelAction;
	}

	/**
	 * The rows built by initAttribut, in attribute order; the vector is empty when the element has
	 * no attributes.
	 */
	public Vector getLigneAttributBalise()
	{
		return _lignesAttribut;
	}
}
