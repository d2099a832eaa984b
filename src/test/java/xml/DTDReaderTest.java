/*
 * Checks that DTDReader turns the test.dtd resource into a ListeBalise whose elements keep their
 * declaration order and whose attribute declarations keep their type codes, defaults and
 * enumerated values. The dtd() helper is shared with the other xml tests.
 */
package xml;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import logique.AttributDecl;
import logique.Balise;
import logique.ListeBalise;

import org.junit.Test;

public class DTDReaderTest {

  static String dtd() throws Exception {
    // The resource is resolved to a file system path because parseDTD takes a path string.
    return new File(DTDReaderTest.class.getResource("test.dtd").toURI()).getPath();
  }

  /** Elements in declaration order; an ATTLIST declared before its element still reaches it. */
  @Test
  public void readsElementsAndAttributes() throws Exception {
    DTDReader reader = new DTDReader();
    reader.parseDTD(dtd());
    ListeBalise l = reader.getData();
    // The order here fixes the indexes used below: 2 is p and 3 is b.
    assertEquals("[doc, sec, p, b, br[Empty]]", l.toString());

    AttributDecl kind = (AttributDecl)((Balise)l.get(2)).getListeAttribut().get(0);
    AttributDecl id = (AttributDecl)((Balise)l.get(2)).getListeAttribut().get(1);
    assertEquals("kind", kind.getName());
    assertEquals(0, kind.getType());
    assertEquals("x", kind.getValue());
    assertTrue(kind.getEnum());
    assertEquals(Arrays.asList("x", "y"), kind.getValueListe());
    assertEquals(1, id.getType());
    // An attribute with no default has an empty string as its value, not null.
    assertEquals("", id.getValue());
    assertFalse(id.getEnum());

    AttributDecl lang = (AttributDecl)((Balise)l.get(3)).getListeAttribut().get(0);
    AttributDecl note = (AttributDecl)((Balise)l.get(3)).getListeAttribut().get(1);
    assertEquals(2, lang.getType());
    assertEquals("fr", lang.getValue());
    assertEquals(0, note.getType());
    assertEquals("", note.getValue());
  }
}
