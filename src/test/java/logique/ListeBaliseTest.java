/*
 * Tests that a ListeBalise's named style sets keep per-balise graphic attributes and semantic
 * rules, survive writing by StyleCollection.WriteXML and reading back through GeneralReader, and
 * reach the balises once chosen with changeStyle or AddStyle. Each test builds its own list
 * through liste(), so no state passes between tests. A set must be added with AddStyle before
 * getEnsembleStyle or changeStyle can find it by name. The last test checks that Java
 * serialisation keeps the value list of an enumerated AttributDecl.
 */
package logique;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

import xml.GeneralReader;

public class ListeBaliseTest
{
	/**
	 * Builds a fresh two-balise list, "titre" then "nom", on each call so that style changes in
	 * one test cannot leak into another.
	 */
	private static ListeBalise liste()
	{
		ListeBalise l = new ListeBalise();
		l.add(new Balise("titre",false));
		l.add(new Balise("nom",false));
		return l;
	}

	/** Save current Style then Load Style, as MainFrame.SaveStyle and Read_Style do, with an element of no prototype in the file. */
	@Test
	public void styleFileReadsBackThroughGeneralReader() throws Exception
	{
		ListeBalise l = liste();
		l.AddStyle("mine");
		// Every StyleConstants flag is set to a known value, so the equality check on the read set
		// proves that each attribute survives writing and reading.
		SimpleAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setFontFamily(a,"Monospaced");
		StyleConstants.setFontSize(a,17);
		StyleConstants.setForeground(a,new Color(0x10,0x80,0xff));
		StyleConstants.setBackground(a,new Color(0xff,0xff,0x01));
		StyleConstants.setBold(a,true);
		StyleConstants.setItalic(a,true);
		StyleConstants.setUnderline(a,true);
		StyleConstants.setStrikeThrough(a,true);
		StyleConstants.setSubscript(a,true);
		// Superscript is false for "titre" and true for "nom", so a value carried over to the
		// wrong element would fail the assertions.
		StyleConstants.setSuperscript(a,false);
		EnsembleStyle ens = l.getEnsembleStyle("mine");
		ens.update("titre",a);
		// The regular expressions contain angle brackets, quotes and an ampersand, all of which
		// XML text must escape, so reading them back unchanged tests that escaping.
		ens.update("titre",new SemantiqueRule(false,false,false,true,true,false,"<[^>]*>","\"[^\"]*\" &"));
		ens.update("nom",new SemantiqueRule(false,true,false,false,false,false,null,null));
		// The change is made through the getter in place, so the test relies on getAttributes
		// returning the stored set rather than a copy.
		StyleConstants.setSuperscript(ens.get("nom").getGraphicStyle().getAttributes(),true);

		StyleCollection collection = new StyleCollection();
		collection.addEnsembleStyle(ens);
		// The empty second set makes the collection hold two entries, so get(0) must return "mine"
		// by its insertion order.
		collection.addEnsembleStyle(new EnsembleStyle("second"));
		File f = File.createTempFile("test",".Style");
		f.deleteOnExit();
		PrintWriter pr = new PrintWriter(f);
		collection.WriteXML(pr);
		pr.close();
		// An element that no prototype is registered for is passed over.
		Files.write(f.toPath(), new String(Files.readAllBytes(f.toPath())).replace("<StyleCollection>", "<StyleCollection>\n<Note>made here</Note>").getBytes());

		GeneralReader reader = new GeneralReader();
		reader.setType(2);
		// Every class that appears in the written file is registered as a prototype; the inserted
		// Note element has none and must be skipped.
		reader.AddSerialisable(new StyleCollection());
		reader.AddSerialisable(new EnsembleStyle());
		reader.AddSerialisable(new CoupleHash());
		reader.AddSerialisable(new GraphicStyle());
		reader.AddSerialisable(new Style());
		reader.AddSerialisable(new SemantiqueRule());
		FileReader t = new FileReader(f);
		reader.lect(t);
		t.close();
		EnsembleStyle read = (EnsembleStyle)((StyleCollection)reader.getResultat()).get(0);

		assertEquals("mine",read.getStyleName());
		// Equality of two attribute sets compares every attribute, covering font, colours and all
		// the flags at once.
		assertEquals(a,read.get("titre").getGraphicStyle().getAttributes());
		SimpleAttributeSet nom = read.get("nom").getGraphicStyle().getAttributes();
		assertTrue(StyleConstants.isSuperscript(nom));
		assertFalse(StyleConstants.isBold(nom));
		SemantiqueRule r = read.get("titre").getSemantiqueStyle();
		assertTrue(r.doSomething() && r.autourRegExp() && r.AvantDebut() && !r.AvantFin());
		assertEquals("<[^>]*>",r.RegExp1());
		assertEquals("\"[^\"]*\" &",r.RegExp2());
		assertTrue(read.get("nom").getSemantiqueStyle().autourParagraphe());

		// Load Style: the set read becomes the balises' current style
		ListeBalise other = liste();
		// The set read from the file is added as an object rather than by name, then selected,
		// which must copy its attributes and rule onto the matching balises.
		other.AddStyle(read);
		other.changeStyle("mine");
		assertEquals(a,other.getBaliseByName("titre").getAttribut());
		assertTrue(other.getBaliseByName("nom").getRule().autourParagraphe());
	}

	/** Edit Style edits the set getEnsembleStyle gives; the balises show the change. */
	@Test
	public void editingTheEnsembleChangesTheBalises()
	{
		ListeBalise l = liste();
		l.AddStyle("mine");
		SimpleAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setForeground(a,Color.red);
		l.getEnsembleStyle("mine").update("nom",a);
		Balise nom = l.getBaliseByName("nom");
		// assertSame shows that the balise holds the set's own attribute instance, so later edits
		// to the set appear without another changeStyle.
		assertSame(a,nom.getAttribut());

		// "default" is never added here, yet changeStyle finds it and gives black text.
		l.changeStyle("default");
		assertEquals(Color.black,StyleConstants.getForeground(nom.getAttribut()));
		l.changeStyle("mine");
		assertSame(a,nom.getAttribut());

		// Copy Style: a set naming only "nom" still gives "titre" the new style
		EnsembleStyle copy = (EnsembleStyle)l.getEnsembleStyle("mine").clone("copie");
		copy.getHash().remove("titre");
		// Adding the copy also makes it current: "nom" then shows an equal but distinct attribute
		// set taken from the clone.
		l.AddStyle(copy);
		assertEquals(a,nom.getAttribut());
		assertNotSame(a,nom.getAttribut());
		// "titre" was removed from the copy's hash, yet it still receives a "copie" style.
		assertNotNull(l.getBaliseByName("titre").getStyle("copie"));
		assertNull(l.getBaliseByName(null));
	}

	/** An enumerated attribute declaration, as DTDReader builds one, keeps its values through serialisation. */
	@Test
	public void enumeratedAttributeKeepsItsValuesWhenSerialised() throws Exception
	{
		Vector values = new Vector(Arrays.asList("city", "person"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new AttributDecl("kind", 1, null, null, null, values));
		out.close();
		// Reading the object back from the bytes exercises Java serialisation alone, with no XML
		// involved.
		AttributDecl read = (AttributDecl)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("kind", read.getName());
		assertTrue(read.getEnum());
		assertEquals(values, read.getValueListe());
	}
}
