package dialogtool;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Bouton de barre d'outils : l'icone de l'action sans son texte, le texte en bulle d'aide.
 */
public class SmallButton extends JButton
{
	public SmallButton(Action act, String tip)
	{
		super(act);
		setText("");
		setToolTipText(tip);
		setMargin(new Insets(1,1,1,1));
		setRequestFocusEnabled(false);
	}
}
