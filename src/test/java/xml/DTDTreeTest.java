package xml;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Checks DTDTree's root detection, its child and descendant lists, and its lookup of the element
 * that first holds a given one.
 */
public class DTDTreeTest {

  /** Children only, or with strict all descendants; the first declared holder. */
  @Test
  public void underAndSuperieur() throws Exception {
    DTDTree tree = new DTDTree();
    tree.parseDTD(DTDReaderTest.dtd());
    assertEquals("doc", tree.getRootElement());
    assertEquals("[sec, b]", tree.getUnder("doc", false).toString());
    // With the strict flag, the direct children sec and b come first, then deeper elements.
    assertEquals("[sec, b, p, br]", tree.getUnder("doc", true).toString());
    assertEquals("[]", tree.getUnder("br", true).toString());
    assertEquals("sec", tree.getSuperieur("p"));
    assertEquals("doc", tree.getSuperieur("b"));
    // The root has no holder, so the lookup returns null.
    assertNull(tree.getSuperieur("doc"));
  }
}
