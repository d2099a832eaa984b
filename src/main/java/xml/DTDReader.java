package xml;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttlist;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDDecl;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDEmpty;
import com.wutka.dtd.DTDEnumeration;
import com.wutka.dtd.DTDNotationList;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import logique.AttributDecl;
import logique.Balise;
import logique.ListeBalise;

import tools.LogFile;


/**
 * Reads a DTD file into a ListeBalise: one Balise per declared element, in declaration order,
 * each holding the AttributDecls of its ATTLIST.
 */
public class DTDReader {

  private ListeBalise _data;

  public void parseDTD(String file) throws IOException {
    DTDParser parser = new DTDParser(new File(file));
    DTD dtd = parser.parse();
    _data = new ListeBalise();
    Hashtable byName = new Hashtable();

    // dtd.items keeps the declarations in file order; dtd.elements is a Hashtable.
    Vector items = dtd.items;
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof DTDElement) {
        DTDElement elem = (DTDElement)items.get(i);
        Balise b = new Balise(elem.name, elem.content instanceof DTDEmpty);
        byName.put(elem.name, b);
        _data.add(b);
      }
    }

    // An ATTLIST may come before its ELEMENT, so the attributes are added in a second pass.
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof DTDAttlist) {
        DTDAttlist attlist = (DTDAttlist)items.get(i);
        Balise b = (Balise)byName.get(attlist.name);
        if (b == null) {
          LogFile.println("DTDReader: ATTLIST of undeclared element " + attlist.name);
          continue;
        }
        for (int j = 0; j < attlist.attributes.size(); j++) {
          b.Add(createAttributDecl((DTDAttribute)attlist.attributes.get(j)));
        }
      }
    }
    LogFile.println("DTDReader::parseDTD(" + file + ") " + _data.size() + " elements");
  }

  public ListeBalise getData() {
    return _data;
  }

  /**
   * type 0 IMPLIED, 1 REQUIRED, 2 FIXED; a plain default value counts as IMPLIED.
   */
  private AttributDecl createAttributDecl(DTDAttribute att) {
    int type = 0;
    if (DTDDecl.REQUIRED.equals(att.decl))
      type = 1;
    else if (DTDDecl.FIXED.equals(att.decl))
      type = 2;

    String value = att.defaultValue;
    if (value == null)
      value = new String("");
    String clause = att.decl.name;

    if (att.type instanceof DTDEnumeration)
      return new AttributDecl(att.name, type, value, value, clause, ((DTDEnumeration)att.type).getItemsVec());
    if (att.type instanceof DTDNotationList)
      return new AttributDecl(att.name, type, value, value, clause, ((DTDNotationList)att.type).getItemsVec());
    return new AttributDecl(att.name, type, value, value, clause);
  }
}
