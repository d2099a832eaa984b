/*
 * Extends the DTD library's parser with a pass over an already parsed DTD. The pass prints each
 * element declaration and the class name of its content model to standard output, and sets a root
 * element when none is set. main parses the file named by the first argument and runs that pass on
 * the result.
 */
package xml;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

public class MyDTDParser extends DTDParser{

  public MyDTDParser(File in)
      throws IOException {
    super(in);
  }

  public DTD parse(DTD dtdused ) throws IOException {
    Enumeration e = dtdused.elements.elements();
    // Wraps standard output; it is flushed after each element and not closed.
    PrintWriter out = new PrintWriter(System.out);

    while (e.hasMoreElements()) {
      DTDElement elem = (DTDElement) e.nextElement();

      // Set only when the parse found no root, as the first element of the Hashtable enumeration,
      // whose order is unspecified.
      if (dtdused.rootElement == null)
        dtdused.rootElement = elem;
      elem.write(out);
      DTDItem content = elem.content;
      out.write(content.getClass().getName());
      out.flush();
    }

    return dtdused;
  }

  public static void main(String[] args) throws Exception {

    DTDParser parser = new DTDParser(new File(args[0]));
    DTD parse_result = parser.parse(true);
    MyDTDParser t = new MyDTDParser(new File(args[0]));
    parse_result = t.parse(parse_result);

  }

}
