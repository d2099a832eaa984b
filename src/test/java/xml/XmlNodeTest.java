/*
 * Builds tag lists over a short text and turns them into XML with GenerateXML, which uses a
 * DTDTree to decide nesting. It checks the markup produced, the order XmlNode gives the tags, and
 * a save-and-reload round trip through DefaultHandlerLoadXml. The @Before method parses the DTD
 * afresh for each test, into both a ListeBalise and a tree.
 */
package xml;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import logique.ListeBalise;
import logique.ListeTag;
import logique.Tag;

import org.junit.Before;
import org.junit.Test;

public class XmlNodeTest {

  private ListeBalise l;
  private DTDTree tree;

  @Before
  public void readDtd() throws Exception {
    DTDReader reader = new DTDReader();
    reader.parseDTD(DTDReaderTest.dtd());
    l = reader.getData();
    tree = new DTDTree();
    tree.parseDTD(DTDReaderTest.dtd());
  }

  static String body(String xml) {
    // Drops everything up to and including the first "-->\n" (4 characters); if it is absent,
    // indexOf gives -1 and the substring starts at 3.
    return xml.substring(xml.indexOf("-->\n") + 4);
  }

  /**
   * Touching tags close before the next opens, tags ending together close inner first, an empty
   * tag at the end stays inside the tag spanning the text, and for the equal spans of p and sec
   * the DTD puts sec outside.
   */
  @Test
  public void generatedXmlNests() throws Exception {

    ListeTag tags = new ListeTag();
    // Tags are added out of nesting order, and sec shares p's span 0 to 6, so the generator must
    // work out the order itself.
    tags.add(new Tag(l.getBaliseByName("p"), 0, 6, 0));
    tags.add(new Tag(l.getBaliseByName("b"), 3, 6, 0));
    tags.add(new Tag(l.getBaliseByName("br"), 6, 6, 0));
    tags.add(new Tag(l.getBaliseByName("sec"), 0, 6, 0));
    tags.add(new Tag(l.getBaliseByName("b"), 0, 3, 0));

    String xml = GenerateXML.MethodeGenerateXML("abcdef", tags, "test.dtd", tree);
    assertTrue(xml.contains("<!DOCTYPE doc SYSTEM \"test.dtd\">"));
    // kind="x" and lang="fr" are never set on the tags; they come from the DTD defaults.
    assertEquals("<sec><p kind=\"x\"><b lang=\"fr\">abc</b><b lang=\"fr\">def<br></br></b></p></sec>", body(xml));

    XmlNode node = new XmlNode();
    node.Init(tags, tree);
    ListeTag ordre = node.toListeTag();
    String noms = "";
    for (int i = 0; i < ordre.size(); i++)
      noms += ordre.get(i).getBalise().getName() + ordre.get(i).getDebut() + " ";
    // XmlNode lists the tags outer first, then by start, matching the nesting of the generated
    // XML.
    assertEquals("sec0 p0 b0 b3 br6 ", noms);
  }

  /** A saved document loads back with the same text and tags. */
  @Test
  public void generateThenLoad() throws Exception {

    String text = "un\ndeux trois";
    ListeTag tags = new ListeTag();
    Tag p = new Tag(l.getBaliseByName("p"), 0, 7, 0);
    p.setValue("id", "p1");
    p.setValue("kind", "y");
    tags.add(new Tag(l.getBaliseByName("b"), 3, 7, 1));
    tags.add(p);

    File f = File.createTempFile("gen", ".XML");
    f.deleteOnExit();
    FileWriter out = new FileWriter(f);
    out.write(GenerateXML.MethodeGenerateXML(text, tags, DTDReaderTest.dtd(), tree));
    out.close();

    DefaultHandlerLoadXml load = new DefaultHandlerLoadXml();
    load.lect(f.getPath());
    // The newline inside the text survives generation and parsing unchanged.
    assertEquals(text, load.getDocument());
    XmlNode node = new XmlNode();
    node.Init(load.getListeTag(), tree);
    ListeTag back = node.toListeTag();
    // b was added before p, yet the reloaded list puts p first because it encloses b.
    assertEquals("[p debut:0 fin:7_nb_ligne0, b debut:3 fin:7_nb_ligne1]", back.getListeTag().toString());
    assertEquals("p1", back.get(0).get("id").getValue());
    assertEquals("y", back.get(0).get("kind").getValue());
  }
}
