package style;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Liste avec un champ texte : le champ montre l'element choisi dans la liste, et une valeur
 * tapee dans le champ (Entree) choisit l'element de meme nom. La valeur est celle du champ.
 */
public class OpenList extends JPanel implements ListSelectionListener, ActionListener
{
	protected JLabel _title;
	protected JTextField _text;
	protected JList _list;
	protected Vector _listeners=new Vector();

	public OpenList(String[] items, String title)
	{
		setLayout(new BorderLayout());
		_title=new JLabel(title);
		_text=new JTextField();
		_text.addActionListener(this);
		JPanel top=new JPanel(new BorderLayout());
		top.add(_title,BorderLayout.NORTH);
		top.add(_text,BorderLayout.CENTER);
		add(top,BorderLayout.NORTH);
		_list=new JList(items);
		_list.setVisibleRowCount(6);
		_list.addListSelectionListener(this);
		add(new JScrollPane(_list),BorderLayout.CENTER);
	}

	public String getSelected()
	{
		return _text.getText();
	}

	/**
	 * Le champ prend la valeur meme si la liste ne la contient pas ; la liste n'a alors plus de choix.
	 */
	public void setSelected(String sel)
	{
		_text.setText(sel);
		int index=-1;
		for (int i=0;i<_list.getModel().getSize();i++)
			if (_list.getModel().getElementAt(i).equals(sel))
				index=i;
		if (index<0)
			_list.clearSelection();
		else
		{
			_list.setSelectedIndex(index);
			_list.ensureIndexIsVisible(index);
		}
	}

	/**
	 * -1 quand le champ ne contient pas un nombre.
	 */
	public int getSelectedInt()
	{
		try
		{
			return Integer.parseInt(getSelected().trim());
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	public void setSelectedInt(int value)
	{
		setSelected(Integer.toString(value));
	}

	/**
	 * Les ecouteurs sont appeles apres la mise a jour du champ, la source est cette OpenList.
	 */
	public void addListSelectionListener(ListSelectionListener l)
	{
		_listeners.add(l);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		Object value=_list.getSelectedValue();
		if (value!=null)
			_text.setText(value.toString());
		ListSelectionEvent evt=new ListSelectionEvent(this,e.getFirstIndex(),e.getLastIndex(),e.getValueIsAdjusting());
		for (int i=0;i<_listeners.size();i++)
			((ListSelectionListener)_listeners.get(i)).valueChanged(evt);
	}

	/** Entree dans le champ texte. */
	public void actionPerformed(ActionEvent e)
	{
		setSelected(_text.getText());
	}
}
