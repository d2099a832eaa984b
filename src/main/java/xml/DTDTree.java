package xml;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAny;
import com.wutka.dtd.DTDContainer;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDName;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import tools.LogFile;


/**
 * The containment tree of a DTD: which elements each element's content model allows inside it.
 */
public class DTDTree {

  private DTD _dtd;

  // The declared elements in declaration order.
  private Vector _elements;

  public void parseDTD(String file) throws IOException {
    DTDParser parser = new DTDParser(new File(file));
    _dtd = parser.parse();
    _elements = new Vector(10, 10);
    for (int i = 0; i < _dtd.items.size(); i++) {
      if (_dtd.items.get(i) instanceof DTDElement)
        _elements.add(_dtd.items.get(i));
    }
  }

  /**
   * The first declared element that no other element holds, else the first declared element.
   */
  public String getRootElement() {
    for (int i = 0; i < _elements.size(); i++) {
      String name = ((DTDElement)_elements.get(i)).name;
      if (getSuperieur(name) == null)
        return name;
    }
    if (_elements.size() != 0)
      return ((DTDElement)_elements.get(0)).name;
    return null;
  }

  /**
   * The names of the elements allowed inside element: its children, or with strict all its
   * descendants. null when element is not declared.
   */
  public Vector getUnder(String element, boolean strict) {
    DTDElement elem = (DTDElement)_dtd.elements.get(element);
    if (elem == null)
      return null;
    Vector result = new Vector(10, 10);
    addChildren(elem, result);
    if (strict) {
      // result grows while it is walked, so each descendant is visited once.
      for (int i = 0; i < result.size(); i++) {
        DTDElement child = (DTDElement)_dtd.elements.get(result.get(i));
        if (child != null)
          addChildren(child, result);
      }
    }
    LogFile.println("DTDTree::getUnder(" + element + "," + strict + ") " + result);
    return result;
  }

  /**
   * The first declared element, other than element itself, whose content allows element; null
   * when there is none.
   */
  public String getSuperieur(String element) {
    for (int i = 0; i < _elements.size(); i++) {
      DTDElement elem = (DTDElement)_elements.get(i);
      if (elem.name.equals(element))
        continue;
      Vector children = new Vector(10, 10);
      addChildren(elem, children);
      if (children.contains(element))
        return elem.name;
    }
    return null;
  }

  private void addChildren(DTDElement elem, Vector result) {
    if (elem.content instanceof DTDAny) {
      for (int i = 0; i < _elements.size(); i++)
        addName(((DTDElement)_elements.get(i)).name, result);
    }
    else
      addNames(elem.content, result);
  }

  private void addNames(DTDItem item, Vector result) {
    if (item instanceof DTDName)
      addName(((DTDName)item).value, result);
    else if (item instanceof DTDContainer) {
      DTDItem items[] = ((DTDContainer)item).getItems();
      for (int i = 0; i < items.length; i++)
        addNames(items[i], result);
    }
  }

  private void addName(String name, Vector result) {
    if (!result.contains(name))
      result.add(name);
  }
}
