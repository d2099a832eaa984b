package ihm;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.Balise;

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
		m = new MainFrame();
		m._argsTable = MainFrame.storeArgs(new String[]{"-root","root"});
		SwingUtilities.invokeAndWait(() -> m.init(m._argsTable));
	}

	@After
	public void stop() throws Exception
	{
		for (Window w : Window.getWindows())
			SwingUtilities.invokeAndWait(w::dispose);
	}

	/** Style > New Style and Copy Style fill the combo and activate the style; the combo switches back. */
	@Test
	public void newAndCopyStyleGoToTheComboWhichSwitchesStyle() throws Exception
	{
		WhichName name = open("New Style", WhichName.class);
		edt(() -> { find(name, JTextField.class, null).setText("bold"); button(name, "Ok").doClick(); });
		assertEquals("bold", m._toolbarstyle.getSelectedItem());
		Balise b = m._listeBalise.getBaliseByName("title");
		assertSame(b.getStyle("bold").getGraphicStyle().getAttributes(), b.getAttribut());

		CopyStyle copy = open("Copy Style", CopyStyle.class);
		edt(() -> { find(copy, JComboBox.class, null).setSelectedItem("default");
			find(copy, JTextField.class, null).setText("copy"); button(copy, "Ok").doClick(); });
		assertEquals("[default, bold, copy]", m._toolbarstyle.getStyle_Vect().toString());
		assertEquals("copy", m._toolbarstyle.getSelectedItem());
		assertTrue(StyleConstants.isBold(b.getAttribut()));

		edt(() -> m._toolbarstyle.setSelectedItem("bold"));
		assertEquals("bold", m._select);
		assertSame(b.getStyle("bold").getGraphicStyle().getAttributes(), b.getAttribut());
	}

	/** Style > Edit Style: the chosen tag's font shows in the panel and an effect changes only that tag. */
	@Test
	public void editStyleChangesTheChosenTag() throws Exception
	{
		EditStyleDialog d = open("Edit Style", EditStyleDialog.class);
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
	}

	/** Edit > Preference, Fonts tab: choosing a name in the font list sets the plain text font on ok. */
	@Test
	public void fontListOfPreferencesSetsPlainTextFont() throws Exception
	{
		TabbedPreference p = open("Preference", TabbedPreference.class);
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
		edt(() -> item("about").doClick());
		SplashScreen s = find(null, SplashScreen.class, null);
		assertTrue(s.isShowing());
		edt(() -> s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertFalse(s.isDisplayable());
	}

	private interface Run { void run() throws Exception; }

	private static void edt(Run r) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> { try { r.run(); } catch (Exception e) { throw new RuntimeException(e); } });
	}

	private JMenuItem item(String text)
	{
		for (int i = 0; i < m._menuBar.getMenuCount(); i++)
		{
			JMenu menu = m._menuBar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++)
				if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText()))
					return menu.getItem(j);
		}
		throw new AssertionError(text);
	}

	/** Clicks a menu item that opens a modal dialog, and waits for the dialog. */
	private <T extends Component> T open(String menu, Class<T> k) throws Exception
	{
		SwingUtilities.invokeLater(() -> item(menu).doClick());
		for (int i = 0; i < 100; i++)
		{
			T w = find(null, k, null);
			if (w != null)
				return w;
			Thread.sleep(100);
		}
		throw new AssertionError(menu);
	}

	private static AbstractButton button(Container c, String text)
	{
		return find(c, AbstractButton.class, text);
	}

	/** The first component of class k (with that text for a button) under c, or among the shown windows. */
	private static <T> T find(Container c, Class<T> k, String text)
	{
		Component[] all = c == null ? Window.getWindows() : c.getComponents();
		for (Component x : all)
		{
			if (c == null && !x.isShowing())
				continue;
			if (k.isInstance(x) && (text == null || text.equals(((AbstractButton)x).getText())))
				return k.cast(x);
			if (x instanceof Container)
			{
				T r = find((Container)x, k, text);
				if (r != null)
					return r;
			}
		}
		return null;
	}
}
