/*
 * A modal message dialog that shows the given text in a label beside an Ok button; the button only
 * hides the dialog, and the setVisible override just delegates to JDialog.
 */
package dialogtool;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Warning extends JDialog
{
  JLabel _text;
  JButton ok;

  public Warning(String label,JFrame frame)
    {
      super(frame,true);
      FlowLayout layout=new FlowLayout();
      getContentPane().setLayout(layout);
      _text=new JLabel(label);
      Action toto=new AbstractAction("Ok")
	{
	  public void actionPerformed(ActionEvent e)
	    {
	      setVisible(false);
	    }
	};
      ok=new JButton(toto);
      getContentPane().add(_text);
      getContentPane().add(ok);
      // Sizing to the label and button happens once here, so the dialog does not grow if the label
      // text changes later.
      pack();
    }
  public void setVisible(boolean b)
    {
      super.setVisible(b);
    }
}
