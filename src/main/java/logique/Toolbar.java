/*
 * Saves and restores an array of Tooletat objects as a Toolbar element whose children are Tool
 * elements, each written by a myToolbar wrapper. When reading, lectXML receives the child objects
 * in construct and unwraps each one into the array.
 */
package logique;

import ihm.Tooletat;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class Toolbar implements XmlSerialisable
{
  Tooletat[] _tabetat;
  public Tooletat[] getToolbar()
  {
    return _tabetat;
  }
  public Toolbar(Tooletat[] t)
  {
    _tabetat= t;
  }
  public Toolbar()
  {

  }
  public String getXMLName(int type)
  {
      return "Toolbar";
  }
  /**
   * Needs _tabetat to be set; the no-arg constructor leaves it null.
   */
  public void WriteXML( PrintWriter out)
  {
    out.write("<Toolbar>\n");
    for (int i=0; i<_tabetat.length; i++)
    {
      myToolbar t= new myToolbar(_tabetat[i]);
      t.WriteXML(out);
    }
    out.write("</Toolbar>\n");
  }

  /**
   * The array takes the size of construct, and every element must be a myToolbar or the cast
   * throws; an empty construct gives an empty array.
   */
  public void lectXML(  Attributes attributes, Vector construct)
  {
    LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7attribut "+attributes.getLength());
    LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7construct "+construct.size());
    _tabetat= new Tooletat[construct.size()];
    for (int i=0; i<construct.size(); i++)
    {

      LogFile.println("construct "+i+construct.get(i).getClass().getName());
      _tabetat[i]= ((myToolbar)construct.get(i)).getTooletat();
    }
  }

  public void lectXML2(  Attributes attributes, Vector construct)
  {

  }

}
