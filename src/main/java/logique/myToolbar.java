/*
 * Wraps one Tooletat so it can be written as a Tool element carrying its nom, visible, groupe and
 * position values, and rebuilt from those attributes. Toolbar creates one wrapper per array entry
 * when writing and collects the rebuilt states from the wrappers when reading.
 */
package logique;

import ihm.Tooletat;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class myToolbar implements XmlSerialisable
{
  Tooletat _etat;

  public myToolbar(Tooletat etat)
  {
    _etat=etat;
  }
  public myToolbar()
  {

  }
  public String getXMLName(int docType)
  {
    return "Tool";
  }
  public Tooletat getTooletat()
  {
    return _etat;
  }
  /**
   * Needs _etat to be set; the no-arg constructor leaves it null.
   */
  public void WriteXML( PrintWriter out)
  {
        out.write("<Tool ");
        String nom= new String("nom=\""+_etat.getNom()+"\" ");
        String visible= new String("visible=\""+_etat.getVisible()+"\" ");
        String groupe= new String("groupe=\""+_etat.getGroupe()+"\" ");
        String position= new String("position=\""+_etat.getPosition()+"\"/>\n");
        out.write(nom+visible+groupe+position);
        out.flush();
   }

  /**
   * visible is true only for the exact text "true"; groupe and position must be decimal integers
   * or parseInt throws, and a missing attribute throws before the Tooletat is built, which leaves
   * _etat unchanged.
   */
  public void lectXML(  Attributes attributes, Vector construct)
  {
    LogFile.println("$$$$$$deb lecture");
    String nom= attributes.getValue("nom");
    LogFile.println("$$$$$$nom");
    boolean visible= (attributes.getValue("visible").equals("true"));
    LogFile.println("$$$$$$visible");
    int groupe= Integer.parseInt(attributes.getValue("groupe"));
    LogFile.println("$$$$$$groupe");
    int position= Integer.parseInt(attributes.getValue("position"));
    LogFile.println("$$$$$$position");
    LogFile.println("$$$$$$construct de l'etat");
    _etat= new Tooletat(nom, visible, groupe, position);
    LogFile.println("$$$$$$etat construit");
  }
  public  void lectXML2(  Attributes attributes, Vector construct)
  {
  }

}
