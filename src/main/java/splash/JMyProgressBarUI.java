package splash;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Le seul delegue de JMyProgressBar : une barre pleine bleue sur fond blanc, quel que soit le
 * look and feel.
 *
 * @see JMyProgressBar
 */
public class JMyProgressBarUI extends BasicProgressBarUI
{
	public static ComponentUI createUI(JComponent c)
	{
		return new JMyProgressBarUI();
	}

	protected void installDefaults()
	{
		super.installDefaults();
		progressBar.setForeground(new Color(0,0,160));
		progressBar.setBackground(Color.white);
		progressBar.setBorderPainted(true);
	}

	protected Color getSelectionForeground()
	{
		return Color.white;
	}

	protected Color getSelectionBackground()
	{
		return Color.black;
	}
}
