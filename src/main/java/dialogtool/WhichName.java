package dialogtool;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialogue modal qui demande un nom. Ok et Cancel envoient "OK_newstyle" et "CANCEL_newstyle"
 * a l'ecouteur, qui lit le nom par getValue et cache le dialogue.
 */
public class WhichName extends JDialog
{
	protected JTextField _name;

	public WhichName(String title, Frame frame, ActionListener listener)
	{
		super(frame,title,true);
		getContentPane().setLayout(new BorderLayout());
		JPanel field=new JPanel(new FlowLayout());
		field.add(new JLabel("Name :"));
		_name=new JTextField(15);
		field.add(_name);
		getContentPane().add(field,BorderLayout.CENTER);

		getContentPane().add(buttons(listener,"newstyle"),BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(frame);
	}

	/**
	 * Les boutons Ok et Cancel, qui envoient "OK_"+suffixe et "CANCEL_"+suffixe a l'ecouteur.
	 */
	static JPanel buttons(ActionListener listener, String suffixe)
	{
		JPanel buttons=new JPanel(new FlowLayout());
		JButton ok=new JButton("Ok");
		ok.setActionCommand("OK_"+suffixe);
		ok.addActionListener(listener);
		buttons.add(ok);
		JButton cancel=new JButton("Cancel");
		cancel.setActionCommand("CANCEL_"+suffixe);
		cancel.addActionListener(listener);
		buttons.add(cancel);
		return buttons;
	}

	public String getValue()
	{
		return _name.getText();
	}
}
