/*
 * Tab strip placed at the bottom; each constructor chains to the shorter one, so tabs are added in
 * the order XML Tree, Compilation Result, Compilation.
 */
package ihm;

import dialogtool.WarningPane;

import javax.swing.JTabbedPane;

public class TabbedPane extends JTabbedPane {

  ListeTagIhm listetagihm;
  // Warnings
  WarningPane wpane;
  // Compilation errors
  WarningPane wcpane;

  public TabbedPane() {
      super(JTabbedPane.BOTTOM);
  }




  public TabbedPane(ListeTagIhm l) {
    this();
    listetagihm=l;
    addTab("XML Tree", l);
  }


  public TabbedPane(ListeTagIhm l,WarningPane p) {
    this(l);
    wpane=p;
    addTab("Compilation Result",p);
  }



  public TabbedPane(ListeTagIhm l,WarningPane p,WarningPane pp) {
    this(l,p);
    wcpane=pp;
    addTab("Compilation",pp);
  }

  /**
   * Needs both warning panes, so only an instance built with the three-argument constructor can be
   * cleared here.
   */
  public void clean() {
    wcpane.setText("");
    wpane.setText("");
  }

}
