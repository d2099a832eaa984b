package style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Rendu d'une liste de Color : chaque element est un rectangle de sa couleur, encadre de la
 * couleur de selection quand il est choisi.
 */
public class ColorComboRenderer extends JPanel implements ListCellRenderer
{
	protected Color _color=Color.black;

	public ColorComboRenderer()
	{
		setPreferredSize(new Dimension(60,16));
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
						      boolean isSelected, boolean cellHasFocus)
	{
		if (value instanceof Color)
			_color=(Color)value;
		setBorder(BorderFactory.createLineBorder(isSelected ? list.getSelectionBackground() : list.getBackground(),2));
		return this;
	}

	public void paintComponent(Graphics g)
	{
		g.setColor(_color);
		g.fillRect(0,0,getWidth(),getHeight());
	}
}
