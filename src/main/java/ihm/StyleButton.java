/*
 * Lets the user save the current styling of all tags as a toolbar button and reapply it later. The
 * action returned by Save copies each tag's attribute set into a BoutonStyle, records it, and adds
 * a toolbar button driven by a MyAction over that snapshot. Firing that button writes the stored
 * attributes back onto the tags and asks the main frame to repaint.
 */
package ihm;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.text.SimpleAttributeSet;

import logique.Balise;
import logique.ListeBalise;

import tools.LogFile;

public class StyleButton {


  public class BaliseStyle {
    public Balise b;
    public SimpleAttributeSet attr;
    public BaliseStyle(Balise ba,SimpleAttributeSet at) {
      b=ba;
      // Copying the set keeps the snapshot fixed when the tag's own attributes change later.
      attr=new SimpleAttributeSet(at);
    }
  }

  public class BoutonStyle {
    public Vector _balisestyle;
    /**
     * Position of the button among the saved ones: 0 for the first save, 1 for the second, and so
     * on.
     */
    public int ID_bouton;

    public BoutonStyle() {
      _balisestyle= new Vector();
    }

    public void add(BaliseStyle b) { _balisestyle.add(b); }
    
    public BaliseStyle get(int i)
    { return (BaliseStyle)_balisestyle.get(i); }
    
  }

  public class MyAction extends AbstractAction {
    BoutonStyle bs;
    ListeBalise b;
    MainFrame _master;

    public MyAction(BoutonStyle b1,ListeBalise lb,MainFrame master)
    {
      super("",new ImageIcon("toolStyle.gif"));
      bs=b1;
      b=lb;
      _master=master;
    }

    public void actionPerformed(ActionEvent e) {
      LogFile.println(e);
      LogFile.println(bs._balisestyle.size());
      // Stored entries are matched to tags by position, not through the saved Balise, so the list
      // must still hold the tags in the order and number it had at save time.
      for(int i=0;i<bs._balisestyle.size();i++) {
        BaliseStyle bal_style=bs.get(i);
	LogFile.println(bal_style.attr);
	((logique.Balise)b.get(i)).UpDateAttribut(bal_style.attr);
      }
      _master.repaint_mypanel();
    }
  }

    private ListeBalise _liste;
    private Vector boutons;
    private JToolBar _toolbar;
    private MyAction _create;
    private MainFrame _master;

    /**
     * Returns the action of the most recently saved style, or null before the first save.
     */
    public Action getCreation()
    { return _create; }

    public StyleButton(ListeBalise liste,JToolBar toolbar,MainFrame master) {
	_liste=liste;
	_toolbar=toolbar;
	boutons=new Vector();
        _master=master;
    }

    public AbstractAction Save() {
    // snapshots the current attributes of every tag into a new toolbar button
      AbstractAction act=new AbstractAction("Save This Style") {
        public void actionPerformed(ActionEvent e) {
          BoutonStyle boutonStyle=new BoutonStyle();
              for(int i=0;i<_liste.size();i++) {
                logique.Balise b=(logique.Balise)_liste.get(i);
                BaliseStyle baliseS=new BaliseStyle(b,b.getAttribut());
                boutonStyle.add(baliseS);
              }
              // Taken before the add, so the id equals the count of earlier buttons.
              boutonStyle.ID_bouton=boutons.size();
              boutons.add(boutonStyle);
              _create=new MyAction(boutonStyle,_liste,_master);
              _toolbar.add(new JButton(_create));
        }
      };

      return act;
    }

}
