package ihm;

import static ihm.Gui.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.Balise;
import logique.EnsembleStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dialogtool.CopyStyle;
import dialogtool.WhichName;
import splash.SplashScreen;
import style.ChoiceBalisePanel;
import style.EditStyleDialog;
import style.OpenList;

/** The Swing parts of the Style and Help menus and of the Fonts preference, through MainFrame. */
public class StyleDialogsTest
{
	private MainFrame m;

	@Before
	public void start() throws Exception
	{
		m = Gui.start();
	}

	@After
	public void stop() throws Exception
	{
		Gui.stop();
	}

	/** Style > New Style and Copy Style fill the combo and activate the style; the combo switches back. */
	@Test
	public void newAndCopyStyleGoToTheComboWhichSwitchesStyle() throws Exception
	{
		WhichName name = open(m, "New Style", WhichName.class);
		edt(() -> { find(name, JTextField.class, null).setText("bold"); button(name, "Ok").doClick(); });
		assertEquals("bold", m._toolbarstyle.getSelectedItem());
		Balise b = m._listeBalise.getBaliseByName("title");
		assertSame(b.getStyle("bold").getGraphicStyle().getAttributes(), b.getAttribut());

		CopyStyle copy = open(m, "Copy Style", CopyStyle.class);
		edt(() -> { find(copy, JComboBox.class, null).setSelectedItem("default");
			find(copy, JTextField.class, null).setText("copy"); button(copy, "Ok").doClick(); });
		assertEquals("[default, bold, copy]", m._toolbarstyle.getStyle_Vect().toString());
		assertEquals("copy", m._toolbarstyle.getSelectedItem());
		assertTrue(StyleConstants.isBold(b.getAttribut()));

		edt(() -> m._toolbarstyle.setSelectedItem("bold"));
		assertEquals("bold", m._select);
		assertSame(b.getStyle("bold").getGraphicStyle().getAttributes(), b.getAttribut());
	}

	/** Style > Edit Style: the chosen tag's font shows in the panel and an effect changes only that tag; a style of no tags gives an empty list. */
	@Test
	public void editStyleChangesTheChosenTag() throws Exception
	{
		EditStyleDialog d = open(m, "Edit Style", EditStyleDialog.class);
		edt(() -> { JList l = find(find(d, ChoiceBalisePanel.class, null), JList.class, null);
			l.setSelectedValue("name", false);
			l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)); });
		edt(() -> {});
		edt(() -> button(d, "Italic").doClick());
		edt(() -> button(d, "Ok").doClick());
		assertFalse(d.isVisible());
		SimpleAttributeSet a = m._listeBalise.getBaliseByName("name").getAttribut();
		assertTrue(StyleConstants.isItalic(a));
		assertTrue(StyleConstants.isBold(a));
		assertEquals("SansSerif", StyleConstants.getFontFamily(a));
		assertFalse(StyleConstants.isItalic(m._listeBalise.getBaliseByName("date").getAttribut()));
		edt(() -> d.setEnsembleStyle(new EnsembleStyle("empty")));
		assertEquals(0, find(find(d, ChoiceBalisePanel.class, null), JList.class, null).getModel().getSize());
	}

	/** Edit > Preference, Fonts tab: choosing a name in the font list sets the plain text font on ok. */
	@Test
	public void fontListOfPreferencesSetsPlainTextFont() throws Exception
	{
		TabbedPreference p = open(m, "Preference", TabbedPreference.class);
		edt(() -> find(p, javax.swing.JTabbedPane.class, null).setSelectedIndex(1));
		edt(() -> find(find(p, OpenList.class, null), JList.class, null).setSelectedValue("Monospaced", true));
		edt(() -> {});
		edt(() -> button(p, "ok").doClick());
		edt(() -> {});
		assertEquals("Monospaced", StyleConstants.getFontFamily(m._pref.getAttributesPlainText().getAttributes()));
	}

	/** Help > about shows the about box, which a click closes. */
	@Test
	public void aboutBoxClosesOnClick() throws Exception
	{
		edt(() -> item(m, "about").doClick());
		SplashScreen s = find(null, SplashScreen.class, null);
		assertTrue(s.isShowing());
		edt(() -> s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertFalse(s.isDisplayable());
	}
}
