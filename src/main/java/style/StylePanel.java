package style;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.SimpleAttributeSet;

import logique.Style;

import myEvent.FontPanelListener;
import myEvent.SemantiquePanelListener;

import tools.LogFile;

/**
 * Partie droite de l'edition des styles : la police (FontDialog) et la regle de completion
 * (SemantiqueStylePanel) de la balise choisie, avec les boutons Ok et Cancel du dialogue.
 */
public class StylePanel extends JPanel
{
	protected EditStyleDialog _dialog;
	protected FontDialog _fontDialog;
	protected SemantiqueStylePanel _semantique;
	protected JTabbedPane _tabbed;

	public StylePanel(EditStyleDialog dialog)
	{
		super(new BorderLayout());
		_dialog=dialog;

		String[] sizes=new String[]
		                          {
				"7","8","9","10",
				"11","12","14",
				"16","18","20",
				"22","24","26",
				"28","32" };
		_fontDialog=new FontDialog();
		_fontDialog.init(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(),sizes);
		_semantique=new SemantiqueStylePanel();

		_tabbed=new JTabbedPane();
		_tabbed.addTab("Font",_fontDialog);
		_tabbed.addTab("Completion rule",_semantique);
		add(_tabbed,BorderLayout.CENTER);

		JPanel buttons=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Ok applique la regle de completion affichee et ferme le dialogue en gardant les
		// modifications ; Cancel passe par EditStyleDialog.actionPerformed.
		JButton ok=new JButton("Ok");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_semantique.Applythisrule();
				_dialog.setVisible(false);
			}
		});
		JButton cancel=new JButton("Cancel");
		cancel.addActionListener(_dialog);
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons,BorderLayout.SOUTH);
		// A cote de la liste des balises (200 de large) dans les 630 du dialogue.
		setPreferredSize(new Dimension(390,520));
	}

	public void addFontPanelListener(FontPanelListener l)
	{
		_fontDialog.addFontPanelListener(l);
	}

	public void addSemantiquePanelListener(SemantiquePanelListener l)
	{
		try
		{
			_semantique.addSemantiquePanelListener(l);
		}
		catch(TooManyListenersException e){LogFile.println(e);}
	}

	/**
	 * Montre le style de la balise : son nom en exemple dans sa police, et sa regle.
	 */
	public void set(String balise, Style style)
	{
		SimpleAttributeSet attr=style.getGraphicStyle().getAttributes();
		_fontDialog.set_example(balise,attr);
		_fontDialog.setAttributes(attr);
		_semantique.setAttributes(style.getSemantiqueStyle());
	}
}
