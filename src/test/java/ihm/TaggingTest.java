package ihm;

import static ihm.Gui.*;
import static org.junit.Assert.*;

import ihm.StyleEditBalise.RTFLabel.NTextField;

import java.awt.*;
import java.awt.event.*;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;
import javax.swing.text.StyleConstants;

import logique.ListeTag;
import logique.Tag;

import org.junit.*;

/** Start, loading a text, tagging, the XML Tree, deleting tags and copy/paste, through MainFrame. */
public class TaggingTest
{
	private MainFrame m;

	@After
	public void stop() throws Exception
	{
		Gui.stop();
	}

	private void start() throws Exception
	{
		m = Gui.start("-root", "root", "-text", "root/sample.txt");
		edt(() -> {});
	}

	private static <T> List<T> all(Container c, Class<T> k, List<T> r)
	{
		for (Component x : c.getComponents())
			if (k.isInstance(x))
				r.add(k.cast(x));
			else if (x instanceof Container)
				all((Container)x, k, r);
		return r;
	}

	private String shown()
	{
		String s = "";
		for (NTextField l : all(m._styleEditBalise, NTextField.class, new ArrayList<>()))
			s += l.isVisible() ? l._balise + " " : "";
		return s.trim();
	}

	/** Selects [a,b), clicks balise's label, answers dialogs: first field := value, OK. */
	private void tag(int a, int b, String balise, String... fill) throws Exception
	{
		edt(() -> { m._text1.select(a, b);
			for (NTextField l : all(m._styleEditBalise, NTextField.class, new ArrayList<>()))
				if (l._balise.getName().equals(balise))
					l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)); });
		answer(fill);
	}

	private void answer(String... fill) throws Exception
	{
		for (String f : fill)
		{
			AttributsBaliseDialog d = waitFor(AttributsBaliseDialog.class);
			edt(() -> { if (!f.isEmpty()) find(d, JTextField.class, null).setText(f); d.bOk.doClick(); });
		}
		Thread.sleep(300);
		settle();
	}

	private String tags()
	{
		String s = "";
		for (Object t : m._listetag.getListeTag())
			s += t.toString().replaceAll(" debut:| fin:", " ").replaceAll("_nb_ligne.*", ", ");
		return s;
	}

	/** Read on the EDT: SetTag rebuilds the list there. */
	private String tree() throws Exception
	{
		String[] s = {""};
		edt(() -> { ListModel l = m._listetagihm._liste.getModel();
			for (int i = 0; i < l.getSize(); i++)
				s[0] += l.getElementAt(i) + "\n"; });
		return s[0];
	}

	private void row(int i) throws Exception
	{
		edt(() -> { JList l = m._listetagihm._liste; Rectangle r = l.getCellBounds(i, i);
			l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false)); });
		edt(() -> {});
	}

	private Color bg(int i)
	{
		return StyleConstants.getBackground(m._text1.getStyledDocument().getCharacterElement(i).getAttributes());
	}

	@Test
	public void mainLoadsPreferencesDtdStyleAndText() throws Exception
	{
		MainFrame.main(new String[]{"-root", "root", "-text", "root/sample.txt"});
		edt(() -> {});
		for (Window w : Window.getWindows())
			m = w instanceof MainFrame && w.isShowing() ? (MainFrame)w : m;
		assertEquals("root/preferences/sample.dtd", m._dtdfile);
		assertEquals("document title paragraph sentence name date", shown());
		assertEquals(new Color(0xffff80), StyleConstants.getBackground(m._listeBalise.getBaliseByName("name").getAttribut()));
		assertTrue(m._text1.getDocument().startsWith("The mayor of Paris"));
		assertEquals("sample.txt", m.getTitle());
	}

	/** No preferences under -root (target has none) and no -dtd: the messages, then the -text file. */
	@Test
	public void startWithoutPreferencesGoesOn() throws Exception
	{
		Thread t = new Thread(() -> { try { m = Gui.start("-root", "target", "-text", "root/sample.txt"); } catch (Exception e) {} });
		t.start();
		for (int i = 0; i < 2; i++)
		{
			JOptionPane p = waitFor(JOptionPane.class);
			edt(() -> button(p, "OK").doClick());
		}
		t.join(10000);
		edt(() -> {});
		assertTrue(m._text1.getDocument().startsWith("The mayor of Paris"));
	}

	@Test
	public void newDocumentEmptiesTextAndTags() throws Exception
	{
		start();
		tag(0, 39, "title");
		edt(() -> item(m, "new document").doClick());
		assertEquals("", m._text1.getDocument() + tags() + tree());
		assertEquals("Untitled document", m.getTitle());
	}

	@Test
	public void loadTextShowsTheFile() throws Exception
	{
		m = Gui.start();
		choose(m, "Load a text document", new File("root/sample.txt"));
		assertTrue(m._text1.getDocument().startsWith("The mayor of Paris"));
		assertEquals("sample.txt", m.getTitle());
	}

	/** Cancel, a REQUIRED attribute refused empty, rules balise then document, labels per the DTD. */
	@Test
	public void taggingAddsPaintsListsAndFollowsTheDtd() throws Exception
	{
		start();
		tag(97, 108, "name");
		AttributsBaliseDialog c = waitFor(AttributsBaliseDialog.class);
		edt(() -> c.bCancel.doClick());
		assertEquals("", tags());
		tag(13, 18, "name");
		AttributsBaliseDialog d = waitFor(AttributsBaliseDialog.class);
		SwingUtilities.invokeLater(() -> d.bOk.doClick());
		JOptionPane p = waitFor(JOptionPane.class);
		assertTrue(p.getMessage().toString().contains("kind is required"));
		edt(() -> button(p, "OK").doClick());
		assertTrue(d.isShowing());
		answer("city", "", "");
		String t = "(  <document>,The mayor of Paris s)\n(    <paragraph>,Paris)\n(      <name kind=\"city\">,Paris)\n";
		assertEquals(t, tree());
		assertEquals(0xffffff80, bg(14).getRGB());
		assertEquals("", shown());
		edt(() -> m._text1.setDot(40));
		assertEquals("title paragraph", shown());
	}

	/** An "expression" rule, set as Edit Style would. */
	@Test
	public void ruleInsertsParentBetweenRegexps() throws Exception
	{
		start();
		m._listeBalise.getBaliseByName("date").getRule().setRule(false, false, false, true, true, false, "The", "\\.");
		tag(28, 38, "date", "", "", "");
		assertEquals("document 0 110, paragraph 0 39, date 28 38, ", tags());
	}

	/** Elargir finds word starts through ReverseCharSequence. */
	@Test
	public void altWidensToWholeWords() throws Exception
	{
		m = Gui.start();
		TextAreaPane t = m._text1;
		String s[] = new String[2];
		edt(() -> { t.setDocument("ab cd, ef"); t.select(4, 5);
			for (KeyListener k : t.m_monitor.getKeyListeners())
				k.keyPressed(new KeyEvent(t.m_monitor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED));
			s[0] = t.m_monitor.getSelectedText();
			t.Elargir(0, 1, t.getText());
			s[1] = t.m_monitor.getSelectedText(); });
		assertArrayEquals(new String[]{"cd", "ab"}, s);
	}

	@Test
	public void xmlTreeSelectsPutsCaretAndEditsAttributes() throws Exception
	{
		start();
		tag(13, 18, "name", "city", "", "");
		row(0);
		assertSame(m._listetag.get(0), m._text2.getTag());
		assertEquals("0 110", m._text1.get_debut() + " " + m._text1.get_fin());
		row(0);
		assertEquals(0, m._text1.getCaretPosition());
		row(0);
		assertEquals(110, m._text1.getCaretPosition());
		edt(() -> find(m._text2, JTextField.class, null).setText("fr"));
		settle();
		assertTrue(tree().startsWith("(  <document lang=\"fr\">"));
		edt(() -> { m._text1.setDocument("one line"); m._text1.scroll(0); });
	}

	/** Attribute rows for a value that is null: a required field starts red, the lists get their placeholder once. */
	@Test
	public void attributeRowsTakeANullValue() throws Exception
	{
		JPanel p = new JPanel();
		java.util.Vector<String> v = new java.util.Vector<>(List.of("a"));
		edt(() -> { new LigneAttributBalise(null, null, "kind", null, 1, p, p, p);
			new LigneAttributBalise(null, null, "mood", null, 0, v, p, p, p);
			new LigneAttributBalise(null, null, "mood", null, 1, v, p, p, p);
			new LigneAttributBalise(null, null, "mood", null, 1, v, p, p, p); });
		assertEquals(Color.RED, find(p, JTextField.class, null).getForeground());
		assertEquals("[a, (implied), (required)]", v.toString());
	}

	/** Selecting a tag whose row lies below the shown rows scrolls that row into view. */
	@Test
	public void selectScrollsTheRowIntoView() throws Exception
	{
		start();
		for (int i = 0; i < 60; i++)
			m._listetag.add(new logique.Tag(m._listeBalise.getBaliseByName("title"), i, i + 1, 0));
		edt(() -> m.UpDateTag());
		edt(() -> m._listetagihm.select(m._listetag.get(40)));
		JList l = m._listetagihm._liste;
		int[] r = new int[3];
		edt(() -> { r[0] = l.getSelectedIndex(); r[1] = l.getFirstVisibleIndex(); r[2] = l.getLastVisibleIndex(); });
		assertTrue(java.util.Arrays.toString(r), r[0] >= r[1] && r[0] <= r[2]);
	}

	@Test
	public void deleteCurrentTagThenGroupTag() throws Exception
	{
		start();
		tag(13, 18, "name", "city", "", "");
		row(1);
		edt(() -> item(m, "delete current tag").doClick());
		assertEquals("document 0 110, name 13 18, ", tags());
		row(0);
		JOptionPane p = open(m, "delete group tag", JOptionPane.class);
		edt(() -> button(p, "Yes").doClick());
		edt(() -> {});
		assertEquals("", tags() + tree());
	}

	/** A removal over two line ends gives the tag list the 2 lines it removed. */
	@Test
	public void removalGivesTheLinesItRemoved() throws Exception
	{
		m = Gui.start();
		int[] n = {-1};
		MyDefaultStyleDocument d = new MyDefaultStyleDocument(new javax.swing.text.StyleContext(), new logique.ListeTag() {
			public void RemoveText(int offset, int taille, int nb_ligne) { n[0] = nb_ligne; } }, m);
		edt(() -> { d.insertString(0, "a\nb\nc", null); d.remove(1, 3); });
		assertEquals(2, n[0]);
	}

	@Test
	public void copyCutPasteTextAndCopyPasteBalise() throws Exception
	{
		start();
		assertFalse(item(m, "Paste Balise").isEnabled());
		String s = m._text1.getDocument();
		tag(40, 62, "sentence", "", "", "");
		tag(48, 55, "name", "city");
		edt(() -> { m._text1.select(48, 55); item(m, "Copy").doClick(); m._text1.setDot(72); item(m, "Paste").doClick(); });
		assertEquals("council", m._text1.getDocument().substring(72, 79));
		assertEquals("document 0 117, paragraph 40 71, ", tags().substring(0, 33));
		edt(() -> { m._text1.select(72, 79); item(m, "Cut").doClick(); });
		assertEquals(s, m._text1.getDocument());
		row(3);
		edt(() -> { item(m, "Copy Balise").doClick(); item(m, "Copy Balise").doClick(); });
		edt(() -> m._text1.setDot(40));
		SwingUtilities.invokeLater(() -> item(m, "Paste Balise name").doClick());
		answer("person");
		assertEquals("40 47", m._text1.get_debut() + " " + m._text1.get_fin());
		assertEquals("", shown());
		assertTrue(tags().contains("name 40 47"));
		assertTrue(tree().contains("<name kind=\"person\">,Did the"));
		assertEquals(0xffffff80, bg(40).getRGB());
	}

	/** Typing into an empty active tag, then a deletion from inside a tag past its end, through the text's document. */
	@Test
	public void typingAndDeletingMoveTheTagBounds() throws Exception
	{
		start();
		ListeTag l = new ListeTag();
		Tag empty = new Tag(m._listeBalise.getBaliseByName("name"), 13, 13, 0);
		l.add(empty);
		l.add(new Tag(m._listeBalise.getBaliseByName("name"), 19, 28, 0));
		l.setActif(empty);
		m._listetag = l;
		edt(() -> { m._text1.setListeTag(l); m._text1.getStyledDocument().insertString(13, "new ", null); });
		assertEquals("name 13 17, name 23 32, ", tags());
		edt(() -> m._text1.getStyledDocument().remove(28, 10));
		assertEquals("name 13 17, name 23 28, ", tags());
	}
}
