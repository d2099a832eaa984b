/*
 * Drives MainFrame through the Gui helpers to check searching, the preference dialog and the quit
 * dialog, each test starting its own frame and disposing every window in the @After method.
 * Actions run on the event dispatch thread through edt, so each assertion sees their finished
 * effect. Dialogs that block when shown are opened with invokeLater, through open or directly, so
 * the test thread can wait for them with waitFor and then click inside them.
 */
package ihm;

import static ihm.Gui.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Edit > Find, Edit > Preference and File > quit, through MainFrame. */
public class EditMenuTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Disposing every window, dialogs included, keeps one test's leftover windows from being found
	 * by the next test's find or waitFor.
	 */
	@After
	public void stop() throws Exception
	{
		Gui.stop();
	}

	/** Edit > Find: case, direction, from top, a regular expression that ignores case, and next Find; a text with ß. */
	@Test
	public void findSelectsTheMatchAsTheOptionsSay() throws Exception
	{
		MainFrame m = Gui.start();
		edt(() -> m._text1.setDocument("Paris, paris, PARIS, paris."));
		SearchDialog d = m._searchdialog;
		// Clicking the Find menu item and then the dialog's Find button performs one search with
		// whatever options and text the dialog holds.
		Run search = () -> { item(m, "Find").doClick(); button(d, "Find").doClick(); };
		edt(() -> { d.text.setText("paris"); search.run(); });
		// Offsets in "Paris, paris, PARIS, paris.": Paris 0, paris 7, PARIS 14, paris 21. The
		// first search skips the capitalised word at 0 and lands on 7.
		assertEquals(7, m._text1.getSelectionStart());
		assertFalse(d.isVisible());
		edt(() -> { button(d, "up").doClick(); button(d, "case sensitive").doClick(); search.run(); });
		assertEquals(0, m._text1.getSelectionStart());
		edt(() -> { button(d, "down").doClick(); button(d, "from top").doClick();
			button(d, "Regular Expression").doClick(); d.text.setText("p\\w+s"); search.run(); });
		// The selection runs from 7 to 12, the lower-case paris, and not the capitalised one at 0.
		assertEquals(7, m._text1.getSelectionStart());
		assertEquals(12, m._text1.getCaretPosition());
		edt(() -> { button(d, "Regular Expression").doClick(); button(d, "from top").doClick();
			button(d, "case sensitive").doClick(); d.text.setText("paris"); search.run(); });
		assertEquals(7, m._text1.getSelectionStart());
		edt(() -> item(m, "next Find").doClick());
		// With case sensitivity back on, next Find skips PARIS at 14 and goes from 7 to 21.
		assertEquals(21, m._text1.getSelectionStart());
		edt(() -> { m._text1.setDocument("Straße, paris"); m._text1.setDot(0); button(d, "case sensitive").doClick();
			button(d, "Regular Expression").doClick(); d.text.setText("straße"); search.run(); });
		// ß is one char, so the match ends at 6 and ", " puts paris at 8; upper-casing ß gives
		// "SS" in Java, which would move these offsets by one.
		assertEquals(6, m._text1.getCaretPosition());
		edt(() -> { button(d, "Regular Expression").doClick(); d.text.setText("paris"); search.run(); });
		assertEquals(8, m._text1.getSelectionStart());
	}

	private static boolean rtfShown(MainFrame m)
	{
		boolean rtf = false;
		for (Component c : m._toolBar.getComponents())
			rtf |= c.isVisible() && "Export to RTF".equals(((javax.swing.JComponent)c).getToolTipText());
		return rtf;
	}

	/** Edit > Preference: a working folder, a tool made visible and an option, applied by ok, written by Save with the colors, and kept by ok after a restart. */
	@Test
	public void preferenceOkRebuildsToolbarAndSaveWritesConf() throws Exception
	{
		// Save writes xmljava.conf into this copy, under the -root given below, so the shipped
		// preference files stay unchanged.
		File prefs = tmp.newFolder("preferences");
		for (File f : new File("root/preferences").listFiles())
			Files.copy(f.toPath(), new File(prefs, f.getName()).toPath());
		// The & in the folder name must come out escaped as &amp; in the saved conf.
		String dir = tmp.newFolder("R&D").getPath();
		MainFrame m = Gui.start("-root", tmp.getRoot().getPath());
		TabbedPreference p = open(m, "Preference", TabbedPreference.class);
		edt(() -> { find(p, TabbedPreference.FilePreference.class, null)._workingfolder_field.setText(dir);
			find(p, JTabbedPane.class, null).setSelectedIndex(3);
			JList l = find(find(p, TabbedPreference.Toolbarconfiguration.class, null), JList.class, null);
			java.awt.Point at = l.indexToLocation(5);
			// The click lands 2 pixels inside row 5 so the list selects that row; the assertions
			// below expect that row to be the Export to RTF tool.
			l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, at.x + 2, at.y + 2, 1, false));
			button(p, "Visible").doClick();
			button(p, "Extend the selection to the borders of the words").doClick();
			button(p, "Save").doClick();
			button(p, "ok").doClick(); });
		// An empty task flushes the events that ok queued before the state is checked.
		edt(() -> {});
		assertFalse(p.isVisible());
		assertTrue(m._pref.getExtendSelect());
		assertTrue(rtfShown(m));
		String conf = new String(Files.readAllBytes(new File(prefs, "xmljava.conf").toPath()));
		assertTrue(conf.contains("extendSelect=\"true\""));
		assertTrue(conf.contains("<Tool nom=\"Export to RTF\" visible=\"true\""));
		assertTrue(conf.contains("R&amp;D\""));
		Gui.stop();
		// A second start on the same root reads the conf that Save wrote, so the working folder
		// and default color must match the first run.
		MainFrame m2 = Gui.start("-root", tmp.getRoot().getPath());
		assertEquals(dir, m2._pref.getDefaultDirectorie());
		assertEquals(m._pref.getColorDefault(), m2._pref.getColorDefault());
		TabbedPreference p2 = open(m2, "Preference", TabbedPreference.class);
		edt(() -> button(p2, "ok").doClick());
		edt(() -> {});
		assertTrue(rtfShown(m2));
	}

	/** File > quit: Cancel, Save whose file chooser is cancelled, and Save whose writing fails, close the dialog and keep the editor. */
	@Test
	public void quitCancelAndCancelledSaveKeepTheEditor() throws Exception
	{
		MainFrame m = Gui.start();
		JDialog q = open(m, "quit", JDialog.class);
		assertEquals("Confirm Exit", q.getTitle());
		edt(() -> button(q, "Cancel").doClick());
		assertFalse(q.isVisible());
		JDialog q2 = open(m, "quit", JDialog.class);
		// Save shows a modal file chooser, so it is clicked later on the event thread, leaving the
		// test thread free to find and cancel the chooser.
		SwingUtilities.invokeLater(() -> button(q2, "Save").doClick());
		JFileChooser c = waitFor(JFileChooser.class);
		edt(c::cancelSelection);
		// Polls for at most 5 seconds (50 × 100 ms) for the quit dialog to close after the cancel.
		for (int i = 0; i < 50 && q2.isVisible(); i++)
			Thread.sleep(100);
		edt(() -> {});
		assertFalse(q2.isVisible());
		assertTrue(m.isDisplayable());
		assertFalse(m.bCancelSave);
		// A folder named d.XML takes the place of the file that saving "d" writes, so the write
		// fails.
		tmp.newFolder("d.XML");
		JDialog q3 = open(m, "quit", JDialog.class);
		SwingUtilities.invokeLater(() -> button(q3, "Save").doClick());
		JFileChooser c3 = waitFor(JFileChooser.class);
		edt(() -> { c3.setSelectedFile(new File(tmp.getRoot(), "d")); c3.approveSelection(); });
		JOptionPane p = waitFor(JOptionPane.class);
		assertTrue(p.getMessage().toString().startsWith("Error during writing"));
		edt(() -> button(p, "OK").doClick());
		edt(() -> {});
		assertTrue(m.isDisplayable());
		assertEquals("Untitled document", m.getTitle());
	}
}
