package xml;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import logique.CoupleHash;
import logique.EnsembleStyle;
import logique.GraphicStyle;
import logique.SemantiqueRule;
import logique.Style;
import logique.StyleCollection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneralReaderTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** The shipped style read as Load Style reads a .Style, with an element no prototype is registered for. */
  @Test
  public void unregisteredElementKeepsTheRoot() throws Exception {
    String style = new String(Files.readAllBytes(new File("root/preferences/default.style").toPath()));
    File f = tmp.newFile("a.Style");
    Files.write(f.toPath(), style.replace("<StyleCollection>", "<StyleCollection>\n<Note>made here</Note>").getBytes());

    GeneralReader reader = new GeneralReader();
    reader.setType(2);
    reader.AddSerialisable(new StyleCollection());
    reader.AddSerialisable(new EnsembleStyle());
    reader.AddSerialisable(new CoupleHash());
    reader.AddSerialisable(new GraphicStyle());
    reader.AddSerialisable(new Style());
    reader.AddSerialisable(new SemantiqueRule());
    try (FileReader r = new FileReader(f)) {
      reader.lect(r);
    }
    StyleCollection collection = (StyleCollection)reader.getResultat();
    assertNotNull(collection);
    assertEquals("default", ((EnsembleStyle)collection.get(0)).getStyleName());
  }
}
