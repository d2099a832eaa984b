/*
 * Exercises the Style menu on a copy of root/ in a temporary folder, started with -root on that
 * copy, so default.style and the other saved files are written there. The two italic helpers set
 * one tag's italic attribute on the event thread and read it from a given frame, which lets a
 * restarted frame be checked. edit opens Edit Style and picks a tag in its list before a test
 * changes that tag.
 */
package ihm;

import static ihm.Gui.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.EnsembleStyle;
import logique.SemantiqueRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import style.ChoiceBalisePanel;
import style.EditStyleDialog;
import style.SemantiqueStylePanel;

/** The Style menu through MainFrame, on a copy of root/ so the shipped files stay as they are. */
public class StyleMenuTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MainFrame m;
	private File root;

	@Before
	public void start() throws Exception
	{
		root = tmp.newFolder("root");
		Path from = new File("root").toPath();
		// Files.walk lists each folder before its contents, so copying a folder first creates it
		// empty and its files can then be copied into it.
		for (Path p : (Iterable<Path>)Files.walk(from)::iterator)
			if (!p.equals(from))
				Files.copy(p, root.toPath().resolve(from.relativize(p).toString()));
		m = Gui.start("-root", root.getPath());
	}

	@After
	public void stop() throws Exception
	{
		Gui.stop();
	}

	private void italic(String tag, boolean on) throws Exception
	{
		SimpleAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setItalic(a, on);
		// Only the italic attribute is passed, so the tag's other font settings are left as they
		// are.
		edt(() -> m._listeBalise.getBaliseByName(tag).UpDateAttribut(a));
	}

	private boolean italic(MainFrame f, String tag)
	{
		return StyleConstants.isItalic(f._listeBalise.getBaliseByName(tag).getAttribut());
	}

	/** Save current Style, Load Style of that .Style and of an .xmlStyle, and Save style in 'default.style' read at the next start. */
	@Test
	public void saveAndLoadStyles() throws Exception
	{
		italic("title", true);
		choose(m, "Save current Style", new File(tmp.getRoot(), "s"));
		italic("title", false);
		choose(m, "Load Style", new File(tmp.getRoot(), "s.Style"));
		assertTrue(italic(m, "title"));
		// Loading a .Style file changes the current style and adds no new one to the combo.
		assertEquals("[default]", m._toolbarstyle.getStyle_Vect().toString());

		File x = new File(tmp.getRoot(), "x.xmlStyle");
		// The clone is taken while title is italic again, so the xs style carries the italic back
		// after it is turned off below.
		try (PrintWriter w = new PrintWriter(x)) { ((EnsembleStyle)m._listeBalise.getEnsembleStyle("default").clone("xs")).WriteXML(w); }
		italic("title", false);
		choose(m, "Load Style", x);
		assertEquals("xs", m._toolbarstyle.getSelectedItem());
		assertTrue(italic(m, "title"));

		// The menu text ends with a space, and item matches the text exactly.
		edt(() -> item(m, "Save style in 'default.style' ").doClick());
		Gui.stop();
		// A fresh start on the same copy reads default.style, so title's italic survives the
		// restart.
		assertTrue(italic(Gui.start("-root", root.getPath()), "title"));
	}

	/** Save This Style puts a button in the shown toolbar, also after a toolbar rebuild, which brings the snapshot back. */
	@Test
	public void saveThisStyleButtonReappliesSnapshot() throws Exception
	{
		// Rebuilding first means n counts a rebuilt toolbar, and the new button must be appended
		// at index n.
		edt(() -> m.UpDateToolbar(m._tabbedPref.getToolbarconf()));
		int n = m._toolBar.getComponentCount();
		edt(() -> item(m, "Save This Style").doClick());
		assertEquals(n + 1, m._toolBar.getComponentCount());
		Component b = m._toolBar.getComponent(n);
		edt(() -> {});
		assertTrue(b.isShowing());
		italic("title", true);
		edt(() -> ((JButton)b).doClick());
		// The button was made before italic was set, so clicking it brings back the non-italic
		// snapshot.
		assertFalse(italic(m, "title"));
	}

	private EditStyleDialog edit(String tag) throws Exception
	{
		EditStyleDialog d = open(m, "Edit Style", EditStyleDialog.class);
		edt(() -> { JList l = find(find(d, ChoiceBalisePanel.class, null), JList.class, null);
			l.setSelectedValue(tag, false);
			// The selection alone is not enough: the click at 5,5 makes the panel load the
			// selected tag, and the empty task below lets it finish.
			l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)); });
		edt(() -> {});
		return d;
	}

	/** Edit Style: Cancel undoes a font change, also for the next edit of that tag; Ok applies the completion rule shown, with the Before/After chosen on each row;
	 * a second click on a chosen rule button keeps it chosen. */
	@Test
	public void editStyleCancelAndCompletionRule() throws Exception
	{
		EditStyleDialog d = edit("name");
		edt(() -> button(d, "Italic").doClick());
		edt(() -> {});
		edt(() -> button(d, "Cancel").doClick());
		edt(() -> {});
		assertFalse(italic(m, "name"));
		// The returned dialog is not needed: d is still the shown dialog, and Bold plus Ok must
		// not bring back the italic that Cancel undid.
		open(m, "Edit Style", EditStyleDialog.class);
		edt(() -> button(d, "Bold").doClick());
		edt(() -> {});
		edt(() -> button(d, "Ok").doClick());
		edt(() -> {});
		assertFalse(italic(m, "name"));

		EditStyleDialog e = edit("title");
		SemantiqueStylePanel p = find(e, SemantiqueStylePanel.class, null);
		// The grandparent of the first text field holds the rule rows; rows 1 and 3 carry the two
		// expression fields and their Before/After buttons.
		Container rows = find(p, JTextField.class, null).getParent().getParent();
		edt(() -> { find(e, JTabbedPane.class, null).setSelectedIndex(1);
			button(p, "Insert this tag").doClick();
			button(p, "Using the regular expression").doClick();
			button(p, "Using the regular expression").doClick();
			find((Container)rows.getComponent(1), JTextField.class, null).setText("A");
			find((Container)rows.getComponent(3), JTextField.class, null).setText("B");
			button((Container)rows.getComponent(1), "After").doClick();
			button((Container)rows.getComponent(3), "After").doClick();
			button(e, "Ok").doClick(); });
		// Reopening title and pressing Ok without changes must keep the rule that the first Ok
		// applied.
		EditStyleDialog again = edit("title");
		edt(() -> button(again, "Ok").doClick());
		edt(() -> {});
		SemantiqueRule r = m._listeBalise.getBaliseByName("title").getRule();
		assertEquals("true A B false false", r.autourRegExp() + " " + r.RegExp1() + " " + r.RegExp2() + " " + r.AvantDebut() + " " + r.AvantFin());

		EditStyleDialog f = edit("date");
		// p was found in the first dialog and is still the panel that the date edit uses; a second
		// click on Insert this tag must leave it chosen.
		edt(() -> { button(p, "Insert this tag").doClick();
			button(p, "Insert this tag").doClick();
			button(f, "Ok").doClick(); });
		edt(() -> {});
		r = m._listeBalise.getBaliseByName("date").getRule();
		assertEquals("true true", r.doSomething() + " " + r.autourBalise());
	}
}
