package style;

import ihm.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.SimpleAttributeSet;

import logique.EnsembleStyle;
import logique.Style;

import myEvent.BaliseChoiceEvent;
import myEvent.BaliseChoiceListener;
import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;
import myEvent.SemantiquePanelEvent;
import myEvent.SemantiquePanelListener;

import tools.LogFile;

public class EditStyleDialog extends JDialog implements BaliseChoiceListener,FontPanelListener,SemantiquePanelListener,ActionListener
{
	protected StylePanel _stylepanel;
	protected ChoiceBalisePanel _baliseChoice;
	protected JPanel _split;
	protected JScrollPane _scroll;
	protected EnsembleStyle _ensemble_style;
	protected EnsembleStyle _ancien_style;
	protected String select;
	protected MainFrame _master;
	protected boolean _CANCEL;
	protected SimpleAttributeSet sAtt;
	/**
	 * The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden, for
	 * instance by a cancel.
	 */
	public EditStyleDialog(MainFrame frame)
	{
		super(frame,"Edition des styles", true);
		_CANCEL=false;
		getContentPane().setLayout(new BorderLayout());
		_master=frame;
		_baliseChoice=new ChoiceBalisePanel();
		try
		{
			// The panel is new and has no listener yet, so this registration does not throw.
			_baliseChoice.addBaliseChoiceListener(this);
		}
		catch(Exception e){LogFile.println("][[[[[[[[[[[[[[[[[[###"+e);}
		_stylepanel=new StylePanel(this);
		_split=new JPanel();
		_split.add(_baliseChoice);
		_split.add(_stylepanel);
		_stylepanel.addFontPanelListener(this);
		_stylepanel.addSemantiquePanelListener(this);
		getContentPane().add(_split,BorderLayout.NORTH);
        setSize(new Dimension(630,580));
        setResizable(false);
	}
	
	/**
		* Listener de <code>ActionEvent</code>
		*
		* @param e un <code>ActionEvent</code>
		*/

	   public void actionPerformed(ActionEvent e)
	   {
			// Every ActionEvent delivered to this dialog is treated as a cancel.
			LogFile.println("###########Button CANCEL");
			_CANCEL=true;
			System.out.println("Dans action performed Button Cancel :: on met l'ancien style");
			LogFile.println("on met l'ancien style");
			// Reverts to the copy taken by setEnsembleStyle.
			_ensemble_style=_ancien_style;
            setVisible(false);
       }
       
	/** 
	 * Methode appelée si on a choisi une autre balise dans la liste.
	 * @param evt 
	 * le style d'edition s'adapte .
	 */
	public void BaliseChoiceChanged(BaliseChoiceEvent evt)
	{
		Style anc_sty;
		// Choices are ignored until setEnsembleStyle has supplied a set.
		if (_ensemble_style!=null)
		{
			anc_sty=_ensemble_style.get(evt.getAttribute());
			// The chosen name becomes the target of later FontChanged and SemantiqueChanged
			// updates.
			select=new String(evt.getAttribute());
			_stylepanel.set(evt.getAttribute(),anc_sty);
			anc_sty.getSemantiqueStyle();
		}
	}
	/** 
	 * Methode appelée si la police du champ exemple change.
	 * @param evt 
	 * l'ensemble de styles est modifié .
	 */
	public void FontChanged(FontPanelEvent evt)
	{
		// Edits are dropped until a tag has been chosen in the list.
		if (select!=null)
		{
			_ensemble_style.update(select,evt.getAttribute());
		}
	}
	/** 
	 * Methode appelée si une modification a été faite à droite sur la gestion des styles sémantiques.
	 * @param evt 
	 * l'ensemble de styles est modifié .
	 */
	public void SemantiqueChanged(SemantiquePanelEvent evt)
	{
		if (select!=null)
		{
			_ensemble_style.update(select,evt.getAttribute());
		}
	}
	public void setEnsembleStyle(EnsembleStyle en)
	{
		_ensemble_style=en;
		// A copy, since the edits change the Style objects of en in place.
		_ancien_style=(EnsembleStyle)en.clone();
		// Filling the list last means the set is already in place when a choice arrives.
		_baliseChoice.setData(en);
		// The tag chosen earlier shows its style of this set, the one that later edits change.
		if (select!=null && en.get(select)!=null)
			_stylepanel.set(select,en.get(select));
	}
	public boolean getCancel()
	{
		// Stays true after a cancel until setCancel(false) is called.
		return _CANCEL;
	}
	public void setCancel(boolean b)
	{
		_CANCEL=b;
	}
	public EnsembleStyle getAncienStyle(){return _ancien_style;}
	/**
		* 
		* @param args des paramètres de ligne de commande.
		*/
	   public static void main(String[] args){}
   }
