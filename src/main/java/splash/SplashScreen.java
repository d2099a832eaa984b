package splash;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import tools.LogFile;

/**
 * Fenetre de presentation. Au demarrage (startup) elle s'affiche pendant que la barre de
 * progression avance, et finalize la ferme ; sinon c'est la boite "about", fermee par un clic.
 */
public class SplashScreen extends JWindow
{
	protected JMyProgressBar _progress;

	public SplashScreen(Hashtable args, boolean startup)
	{
		JPanel panel=new JPanel(new BorderLayout(5,5));
		panel.setBackground(Color.white);
		panel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Color.black),
				BorderFactory.createEmptyBorder(10,10,10,10)));

		JPanel text=new JPanel(new GridLayout(3,1));
		text.setOpaque(false);
		JLabel title=new JLabel("XML annotation",SwingConstants.CENTER);
		title.setFont(new Font("SansSerif",Font.BOLD,20));
		text.add(title);
		text.add(new JLabel("Tagging of a text with the elements of a DTD",SwingConstants.CENTER));
		text.add(new JLabel(startup ? "Loading ..." : "Click to close",SwingConstants.CENTER));
		panel.add(text,BorderLayout.CENTER);

		_progress=new JMyProgressBar(0,100);
		_progress.setStringPainted(true);
		panel.add(_progress,BorderLayout.SOUTH);

		getContentPane().add(panel);
		pack();
		setLocationRelativeTo(null);

		if (startup)
		{
			setVisible(true);
			// La barre avance sur environ une seconde, le temps de voir la fenetre.
			for (int i=0;i<=100;i+=10)
			{
				_progress.setValue(i);
				_progress.paintImmediately(0,0,_progress.getWidth(),_progress.getHeight());
				try
				{
					Thread.sleep(100);
				}
				catch(InterruptedException e){LogFile.println(e);}
			}
		}
		else
		{
			_progress.setValue(100);
			addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					dispose();
				}
			});
			setVisible(true);
		}
	}

	/**
	 * Ferme la fenetre de demarrage. Appele aussi par le ramasse-miettes, qui ne trouve alors
	 * plus rien a fermer.
	 */
	public void finalize()
	{
		if (isDisplayable())
			dispose();
	}
}
