/*
 * Pairs an element name with a Style and a number, and is the entry type stored in an
 * EnsembleStyle table. It writes itself as a couplehash element or as a Balise element; getXMLName
 * chooses between these names, with type 2 giving "Balise". lectXML and lectXML2 rebuild it from
 * the "name" attribute and the first constructed child, which must be a Style. Ordering uses the
 * name alone.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class CoupleHash implements XmlSerialisable ,Comparable 
{
	/////////////
	//donnee membre
	/////////////
  public String baliseName;
  public Style style;
  /**
   * The insertion number given by EnsembleStyle.AddStyle; it is 0 when the two-argument
   * constructor is used.
   */
  public int numero;

	/////////////////
	//constructeur
	/////////////////
  public CoupleHash()
  {
  }
  public CoupleHash(String s,Style st)
  {
    this( s,st,0 );
  }
  public CoupleHash(String s,Style st,int nb)
  {
    baliseName=s;
    style=st;
    numero = nb;
  }

	//////////////////////
	// methodes
	/////////////////////
  public String getXMLName(int type)
  {
    if (type == 2)
      return "Balise";
    else
      return "couplehash";
  }
  public void WriteXML2(PrintWriter out)
  {
    out.write("  <Balise name=\""+baliseName+"\">\n");
    style.WriteXML2(out);
    out.write("  </Balise>\n");
  }
  public void WriteXML(PrintWriter out)
  {
    out.write("<couplehash name=\""+baliseName+"\">\n");
    style.WriteXML(out);
    out.write("</couplehash>");
  }
  /**
   * Compares names only, so two entries with the same name compare equal whatever their styles. A
   * non-CoupleHash argument throws ClassCastException, and a null name throws
   * NullPointerException.
   */
  public int compareTo(Object o)
  {
    return 
      this.baliseName.compareTo(((CoupleHash)o).baliseName);
  }
  public void lectXML(Attributes attributes, Vector construct)
  {
      // With no attributes, getValue(0) returns null and only the log text is affected. The name
      // is then read by key.
      LogFile.println("CoupleHash::lectXML"+ attributes
                    + "taille:" + attributes.getLength()
                    + "nom" + attributes.getValue(0));
      baliseName = attributes.getValue("name");
      LogFile.println("BaliseName"+attributes.getValue("name"));
      style = (Style)construct.get(0);
  }

  public String toString()
  {
  	return baliseName + style.toString();
  }
  /**
   * Copies the name, clones the style and keeps numero; a null baliseName or style throws
   * NullPointerException here.
   */
  public Object clone()
  {
    CoupleHash result = new CoupleHash(new String(baliseName)
                ,(Style)(style.clone()),
	numero);
    return result;
  }
	
  /**
   * Reads exactly the same data in the same way as lectXML.
   */
  public void lectXML2(Attributes attributes, Vector construct)
  {
      LogFile.println("CoupleHash::lectXML2"+ attributes
                    + "taille:" + attributes.getLength()
                    + "nom" + attributes.getValue(0));
      baliseName = attributes.getValue("name");
      LogFile.println("BaliseName"+attributes.getValue("name"));
      style = (Style)construct.get(0);
  }
}
