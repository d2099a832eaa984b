/*
 * A scrolling panel that shows the attribute rows of one tag. init builds a name, icon and value
 * column for each declared attribute of the element, records the rows and the tag, and puts the
 * result in the inner viewport. Until init is called, both the tag and the row list are null.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import logique.AttributDecl;
import logique.Balise;
import logique.Tag;

public class CheckDialog extends JScrollPane
{
	private MainFrame _master;
	private JViewport _window;
	private Tag _tag;
	private Vector LigneAttributIHMListe;

	public CheckDialog(MainFrame master)
	{
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		  JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setSize(300,300);
		_master = master;
		_window =new JViewport();
		// The inner viewport is the scroll pane's view, and init later places its content there.
		setViewportView(_window);
	}
	public void init(Balise b, Tag tag)
	{
		Vector v= b.getListeAttribut();
		_tag=tag;
		JPanel pp = new JPanel();
		pp.setLayout(new BorderLayout());
		JPanel checking = new JPanel(new BorderLayout());
		JPanel p_name = new JPanel(new GridLayout(v.size(),1,10,2));
		JPanel p_icon = new JPanel(new GridLayout(v.size(),1,10,2));
		JPanel p_value = new JPanel(new GridLayout(v.size(),1,10,2));
		LigneAttributIHMListe = new Vector(10,10);
		//  TitledBorder(activer les bords,titre)
		checking.setBorder(new TitledBorder(new EtchedBorder(),b.toString()));
		for(int i=0;i<v.size();i++)
		{
			AttributDecl tmp=(AttributDecl) v.get(i);
			Tag.AttributValue av=tag.get(tmp.getName());

			LigneAttributBalise lai;
			if (!(tmp.getEnum()))
				lai=new LigneAttributBalise(_master,_tag,tmp.getName(),av._value,tmp.getType(),p_name,p_icon,p_value);
			else
				lai=new LigneAttributBalise(_master,_tag,tmp.getName(),av._value,tmp.getType(),tmp.getValueListe(),p_name,p_icon,p_value);
			LigneAttributIHMListe.add(lai);

		}
		checking.add(p_name,BorderLayout.WEST);
		checking.add(p_icon,BorderLayout.EAST);
		checking.add(p_value,BorderLayout.CENTER);
		pp.add(checking,BorderLayout.NORTH);
		// A viewport holds a single child, so this replaces the panel from any earlier init call.
		_window.add(pp);

		// Toggling visibility makes the pane lay out and repaint with the new panel.
		setVisible(false);
		setVisible(true);
	}

	public Vector getLigneAttributIHMListe()
	{
		return LigneAttributIHMListe;
	}
	public Tag getTag()
	{
		return _tag;
	}
}
