package ihm;

import static ihm.Gui.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

import logique.Tag;

import xml.XmlChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The File menu's save, load, DTD and export items, and the two validation buttons, through MainFrame. */
public class FileMenuTest
{
	private static final String TEXT = "Title\none\ntwo & <Ltd>\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MainFrame m;

	/** The text loaded as -text does, and "Title" tagged as clicking the title label does. */
	@Before
	public void start() throws Exception
	{
		m = Gui.start();
		File txt = tmp.newFile("a.txt");
		Files.write(txt.toPath(), TEXT.getBytes());
		m.loadTextFile(txt);
		edt(() -> { m._text1.select(0, 5); m.UpDateChild(m._listeBalise.getBaliseByName("title"), null); });
		Thread.sleep(300);
		settle();
	}

	@After
	public void stop() throws Exception
	{
		Gui.stop();
	}

	private String read(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()));
	}

	@Test
	public void saveWritesXmlAndStyle() throws Exception
	{
		choose(m, "Save Annotated Document", new File(tmp.getRoot(), "d"));
		assertTrue(read("d.XML").contains("<!DOCTYPE document SYSTEM \"root/preferences/sample.dtd\">"));
		assertTrue(read("d.XML").endsWith("<xmljava><title>Title</title>\none\ntwo &amp; &lt;Ltd&gt;\n</xmljava>"));
		assertTrue(read("d.Style").contains("font-size:18;color:#000080"));
		tmp.newFolder("e.XML");
		choose(m, "Save Annotated Document", new File(tmp.getRoot(), "e"));
		JOptionPane p = waitFor(JOptionPane.class);
		edt(() -> button(p, "OK").doClick());
		assertEquals("d.XML", m.getTitle());
	}

	/** Loaded over an edited text: the .XML with its .Style, then the same as .xml with its Style.xml; the text's & and < and an expression rule come back; a style that lacks a tagged element. */
	@Test
	public void loadAnnotatedDocumentXmlAndxml() throws Exception
	{
		m._listeBalise.getBaliseByName("title").getRule().setRule(false, false, false, true, true, false, "<[^>]*>", "\"");
		choose(m, "Save Annotated Document", new File(tmp.getRoot(), "d"));
		Files.copy(new File(tmp.getRoot(), "d.XML").toPath(), new File(tmp.getRoot(), "e.xml").toPath());
		try (PrintWriter w = new PrintWriter(new File(tmp.getRoot(), "eStyle.xml")))
		{
			m._listeBalise.WriteXML(w);
		}
		for (String name : new String[]{"d.XML", "e.xml"})
		{
			edt(() -> m._text1.getStyledDocument().insertString(0, "Old ", null));
			choose(m, "Load Annotated Document", new File(tmp.getRoot(), name));
			assertEquals(TEXT, m._text1.getDocument());
			assertEquals(1, m._listetag.size());
			Tag t = m._listetag.get(0);
			assertEquals("title 0 5", t.getBalise().getName() + " " + t.getDebut() + " " + t.getFin());
			assertSame(m._listeBalise.getBaliseByName("title"), t.getBalise());
			assertEquals(18, javax.swing.text.StyleConstants.getFontSize(t.getBalise().getAttribut()));
			assertEquals("<[^>]*> \"", t.getBalise().getRule().RegExp1() + " " + t.getBalise().getRule().RegExp2());
		}
		// A style without the title the text is tagged with: the load stops, the editor stays.
		Files.copy(new File(tmp.getRoot(), "d.XML").toPath(), new File(tmp.getRoot(), "f.xml").toPath());
		try (PrintWriter w = new PrintWriter(new File(tmp.getRoot(), "fStyle.xml")))
		{
			w.print("<ListeBalise>\n");
			m._listeBalise.getBaliseByName("document").WriteXML(w);
			w.print("</ListeBalise>\n");
		}
		choose(m, "Load Annotated Document", new File(tmp.getRoot(), "f.xml"));
		assertTrue(m.isDisplayable());
		assertEquals("e.xml", m.getTitle());
	}

	@Test
	public void loadDtdFile() throws Exception
	{
		File dtd = tmp.newFile("b.dtd");
		Files.write(dtd.toPath(), "<!ELEMENT book (chapter)*>\n<!ELEMENT chapter (#PCDATA)>\n".getBytes());
		choose(m, "Load DTD File", dtd);
		assertEquals("book", m._dtdtree.getRootElement());
		assertEquals("book", m._listeBalise.getBaliseByName("book").getName());
		assertNull(m._listeBalise.getBaliseByName("title"));
		assertEquals(0, m._listetag.size());
		assertEquals("book", find(m._styleEditBalise, JTextPane.class, null).getText().trim());
		assertTrue(m._toolbarstyle.isShowing());
		assertEquals("default", m._toolbarstyle.getSelectedItem());
	}

	@Test
	public void exportHtmlAndRtf() throws Exception
	{
		choose(m, "Export to html...", new File(tmp.getRoot(), "h"));
		choose(m, "Export to rtf...", new File(tmp.getRoot(), "r"));
		assertTrue(read("h.htm").contains(".title{font-family:\"Serif\";font-size:18;"));
		assertTrue(read("h.htm").contains("<SPAN class=\"title\">Title</SPAN>\n<br>\none<br>"));
		assertTrue(read("h.htm").contains("<br>\ntwo &amp; &lt;Ltd&gt;<br>\n</body>"));
		assertTrue(read("r.rtf").startsWith("{\\rtf1"));
		assertTrue(read("r.rtf").contains("\\b\\ul0\\cb3\\cf2 Title\\fs28\\b0\\cf0\\par\none\\par"));
	}

	/** Strict: the wrapper is not in the DTD (text line 0); quickly: the text's & and < are escaped, so is a < in an attribute, and overlapping tags on text line 2 are reported there; XmlValidator paints just the line of the error. */
	@Test
	public void validateShowsTheTextLine() throws Exception
	{
		assertEquals("ligne :0\nElement type \"xmljava\" must be declared.", valid("Valid Document with DTD"));
		assertTrue(find(m._compilxml, JTextPane.class, null).getText().endsWith("<xmljava><title>Title</title>\none\ntwo &amp; &lt;Ltd&gt;\n</xmljava>"));
		assertEquals("Perfect Compilation", valid("Valid Quickly Document"));
		Tag t = new Tag(m._listeBalise.getBaliseByName("paragraph"), 10, 13, 2);
		t.setValue("number", "<");
		m._listetag.add(t);
		assertEquals("Perfect Compilation", valid("Valid Quickly Document"));
		m._listetag.add(new Tag(m._listeBalise.getBaliseByName("sentence"), 12, 16, 2));
		assertTrue(valid("Valid Quickly Document").startsWith("ligne :2\n"));
		// Both checks read the DTD the text names, not a module that DTD names through a parameter entity.
		File dtd = tmp.newFile("m.dtd");
		Files.write(dtd.toPath(), ("<!ENTITY % more SYSTEM \"" + new File(tmp.getRoot(), "more.dtd") + "\">\n%more;\n<!ELEMENT book (#PCDATA)>\n").getBytes());
		for (boolean strict : new boolean[]{true, false})
			assertFalse(new XmlChecker().TestXml("<?xml version=\"1.0\"?>\n<!DOCTYPE book SYSTEM \"" + dtd + "\">\n<!-- c -->\n<book>x</book>", 4, strict).getError());
		// A failure without a message gives a result, not an exception.
		assertNull(new XmlChecker().new XmlCheckerInformation(0, 0, null).getMessage());
		XmlValidator x = new XmlValidator(m);
		edt(() -> x.Test("<a>\n<b></a>\n</a>", false));
		String red = "";
		for (int i = 0; i < 16; i++)
			red += java.awt.Color.red.equals(javax.swing.text.StyleConstants.getBackground(x.m_doc.getCharacterElement(i).getAttributes())) ? 1 : 0;
		assertEquals("0000111111100000", red);
	}

	private String valid(String tip) throws Exception
	{
		for (Component c : m._toolBar.getComponents())
			if (c instanceof JButton && tip.equals(((JButton)c).getToolTipText()))
				edt(() -> ((JButton)c).doClick());
		return find(m._compilresult, JTextPane.class, null).getText();
	}
}
