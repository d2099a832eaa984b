package xml;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import logique.BaliseNode;
import logique.ListeTag;
import logique.Tag;


/**
 * Puts the start and end markers of a ListeTag in document order, nested so that the
 * interleaving with the text is well-formed XML.
 */
public class XmlNode {

  private ListeTag _listetag;

  // The tags by start, the outer one first when two start together.
  private Vector _tags;

  private BaliseNode _node[];

  public void Init(ListeTag listetag, DTDTree dtdtree) {
    _listetag = listetag;
    _tags = new Vector(10, 10);

    // Insertion sort, which keeps the list order when two tags cannot be told apart.
    for (int i = 0; i < listetag.size(); i++) {
      Tag tag = listetag.get(i);
      int j = _tags.size();
      while (j > 0 && avant(tag, (Tag)_tags.get(j - 1), dtdtree))
        j--;
      _tags.add(j, tag);
    }

    // Each tag opens inside the tags still open: those not ended before its start. At one
    // offset the ends come before the starts, but an empty tag stays inside the tags ending
    // there, so a tag spanning the whole text holds every other one.
    Vector result = new Vector(10, 10);
    Vector ouverts = new Vector(10, 10);
    for (int i = 0; i < _tags.size(); i++) {
      Tag tag = (Tag)_tags.get(i);
      while (ouverts.size() != 0) {
        BaliseNode fin = (BaliseNode)ouverts.lastElement();
        if (fin.getIndex() < tag.getDebut() || (fin.getIndex() == tag.getDebut() && tag.getFin() > tag.getDebut())) {
          result.add(fin);
          ouverts.remove(ouverts.size() - 1);
        }
        else
          break;
      }
      BaliseNode debut = new BaliseNode(tag, true);
      BaliseNode fin = new BaliseNode(tag, false);
      debut.SetSoeur(fin);
      fin.SetSoeur(debut);
      result.add(debut);
      ouverts.add(fin);
    }
    for (int i = ouverts.size() - 1; i >= 0; i--)
      result.add(ouverts.get(i));

    _node = new BaliseNode[result.size()];
    result.copyInto(_node);
    // Only overlapping tags can leave an end before an earlier offset; the stable sort keeps the
    // offsets in text order for GenerateXML.
    Arrays.sort(_node, new Comparator() {
      public int compare(Object o1, Object o2) {
        return ((BaliseNode)o1).getIndex() - ((BaliseNode)o2).getIndex();
      }
    });
  }

  public BaliseNode[] getNode() {
    return _node;
  }

  public ListeTag toListeTag() {
    ListeTag result = new ListeTag();
    for (int i = 0; i < _node.length; i++)
      if (_node[i].IsDebut())
        result.add(_node[i].getTag());
    result.setActif(_listetag.getActif());
    return result;
  }

  public String toString() {
    String result = new String();
    for (int i = 0; i < _node.length; i++)
      result = result + _node[i];
    return result;
  }

  /**
   * True when a opens before b: it starts earlier, or at the same offset it is longer, or for the
   * same span the DTD lets a hold b and not b hold a.
   */
  private boolean avant(Tag a, Tag b, DTDTree dtdtree) {
    if (a.getDebut() != b.getDebut())
      return a.getDebut() < b.getDebut();
    if (a.getFin() != b.getFin())
      return a.getFin() > b.getFin();
    String na = a.getBalise().getName();
    String nb = b.getBalise().getName();
    Vector sousA = dtdtree.getUnder(na, false);
    Vector sousB = dtdtree.getUnder(nb, false);
    boolean aTientB = sousA != null && sousA.contains(nb);
    boolean bTientA = sousB != null && sousB.contains(na);
    if (aTientB == bTientA) {
      sousA = dtdtree.getUnder(na, true);
      sousB = dtdtree.getUnder(nb, true);
      aTientB = sousA != null && sousA.contains(nb);
      bTientA = sousB != null && sousB.contains(na);
    }
    return aTientB && !bTientA;
  }
}
