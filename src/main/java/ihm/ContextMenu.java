/*
 * A menu for choosing an element, holding one item per Balise in the given list, in list order.
 * Clicking an item passes that element and its attributes to the main frame's UpDateChild and logs
 * the click. An empty list gives an empty menu.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;

import logique.Balise;
import logique.ListeBalise;

import tools.LogFile;

public class ContextMenu extends JMenu {
	protected MainFrame _moteur;
	
	
	public class BaliseAction extends AbstractAction{
		protected Balise _balise;
		protected MainFrame _master;
		public BaliseAction(Balise b, MainFrame master){
			// The menu item's label is the element's toString.
			super(b.toString());
			_master = master;			// on fait nos sauvegardes
			_balise = b;
		}	
		public void actionPerformed(ActionEvent e){
			_master.UpDateChild(_balise,_balise.getAttribut());
			LogFile.println(_balise+"Clicked");	
		}
		
	}
	protected Action OnClickMenu(Balise b){
		return new BaliseAction(b,_moteur);
		}
	public ContextMenu(MainFrame moteur,ListeBalise l){
		super("Choix de La Balise");
		_moteur = moteur;
		int taille = l.size();
		for(int i=0;i<taille;i++){
			
			add(OnClickMenu((Balise)l.get(i)));	
		}
	}
}
