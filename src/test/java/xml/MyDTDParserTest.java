package xml;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Runs MyDTDParser's command-line main on the test DTD with standard output captured, and checks
 * that every element is printed, including the EMPTY one.
 */
public class MyDTDParserTest {

  /** The command-line main prints every element, the EMPTY one included. */
  @Test
  public void mainPrintsEveryElement() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      MyDTDParser.main(new String[]{DTDReaderTest.dtd()});
    } finally {
      // Output is restored in finally so that a failing main cannot leave System.out redirected
      // for later tests.
      System.setOut(out);
    }
    for (String name : new String[]{"doc", "sec", "p", "b", "br"})
      assertTrue(name, printed.toString().contains("<!ELEMENT " + name + " "));
    assertTrue(printed.toString().contains("<!ELEMENT br EMPTY>"));
  }
}
