package dialogtool;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialogue modal de copie d'un style : le style a copier (getSelectedItem) parmi les noms donnes
 * et le nom de la copie (getValue). Ok et Cancel envoient "OK_copystyle" et "CANCEL_copystyle".
 */
public class CopyStyle extends JDialog
{
	protected JComboBox _styles;
	protected JTextField _name;

	public CopyStyle(Frame frame, ActionListener listener, Vector styleNames)
	{
		super(frame,"Copy Style",true);
		getContentPane().setLayout(new BorderLayout());
		JPanel fields=new JPanel(new GridLayout(2,2,5,5));
		fields.add(new JLabel("Style to copy :"));
		_styles=new JComboBox(styleNames);
		fields.add(_styles);
		fields.add(new JLabel("Name of the new style :"));
		_name=new JTextField(15);
		fields.add(_name);
		getContentPane().add(fields,BorderLayout.CENTER);

		getContentPane().add(WhichName.buttons(listener,"copystyle"),BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(frame);
	}

	public String getSelectedItem()
	{
		return (String)_styles.getSelectedItem();
	}

	public String getValue()
	{
		return _name.getText();
	}
}
