package dialogtool;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Bouton de barre d'outils attache a un style : il parait enfonce quand son style est le style
 * actif (setActif) et normal sinon (setInactif).
 */
public class SmallButtonPress extends SmallButton
{
	protected String _style;
	protected Border _normal;

	public SmallButtonPress(Action act, String style)
	{
		super(act,style);
		_style=style;
		_normal=getBorder();
	}

	public boolean IsMe(String style)
	{
		return _style.equals(style);
	}

	public void setActif()
	{
		setBorder(BorderFactory.createLoweredBevelBorder());
	}

	public void setInactif()
	{
		setBorder(_normal);
	}
}
