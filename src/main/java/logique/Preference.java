/*
 * Holds the editor's preference settings: three font styles, a color vector, a default directory,
 * a DTD file, a default style name, a toolbar state, four flags and two sizes. The full
 * constructor or lectXML fills them. WriteXML wraps these fields into PFile, POption, PFont,
 * PColor and Toolbar objects, and each one writes its own element inside a Preferences root.
 * lectXML reads them back from a vector of already-parsed children held at fixed positions, 0 for
 * Toolbar up to 4 for PFile, which is the reverse of the order WriteXML writes them.
 */
package logique;

import ihm.Tooletat;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

/*
  chaque module peut avoir un ensemme de preference qui leur sont propre
*/

public class Preference implements XmlSerialisable
{

  /**
   * Leaves every field at its declared default (text size 20, tag size 100, flags false,
   * references null) until lectXML or a setter-free rebuild fills them.
   */
  public Preference() {}
  
  /**
     constructeur a partir de tous les parametres possibles.
  */
  
  public Preference(TextStyle plain, TagStyle body, SampleStyle exemple, 
		    boolean both, 
		    String defaultDirectorie, String dtdFile,
		    Vector color, String defaultstyle,
		    boolean strict, Tooletat[] toolbar,
		    boolean tagVisibility, int textsize, int tagsize,
		    boolean extendselect
		    )
  {
    // Style objects, the color vector and the toolbar array are stored by reference, so later
    // changes made by the caller show through this object.
    _plainText = plain;
    _tagbody = body;
    _sampleText = exemple;
    _colorDefault = color;
    _defaultDirectorie = defaultDirectorie;
    _dtdfile = dtdFile;
    _both = both;
    _strictDTD = strict;
    _tagVisibility = tagVisibility;
    _textSize = textsize;
    _tagSize = tagsize;
    _toolbarconf = toolbar;
    _extendSelect = extendselect;
    // Copying with new String throws NullPointerException when defaultstyle is null, so callers
    // must pass a name.
    _default_style = new String(defaultstyle);
  }
  public boolean getExtendSelect()
  {
    return _extendSelect;
  }
  public boolean getBoth()
  {
    return _both;
  }
  public boolean getStrictDTD()
  {
    return _strictDTD;
  }
  public boolean getTagVisibility()
  {
    return _tagVisibility;
  }
  public int getTextSize()
  {
    return _textSize;
  }
  public int getTagSize()
  {
    return _tagSize;
  }
  /**
     retourne les preferences associees au texte seul
     sur poutre, il s'agit de la police par defaut
     de plus poutre propose des preferences specifiques sur 
     les balises.
  */
  public TextStyle getAttributesPlainText(){return _plainText;}
  /**
     les preferences specifique de la police associee au contenu d'une
     balise.
  */
  public TagStyle getAttributesTagBody(){return _tagbody;}
  public SampleStyle getAttributesSampleText(){return _sampleText;}
  public Vector getColorDefault(){return _colorDefault;}

  public String getDefaultDirectorie(){ return _defaultDirectorie;}
  public String getDTDFile(){ return _dtdfile;}
  public String getDefaultStyle(){return _default_style;}
  public Tooletat[] getToolbarconf() {return _toolbarconf;}
    


  /**
   * The type argument is ignored; the element name is the same for every call.
   */
  public String getXMLName (int type)
  {
    return "Preferences";
  }



  /**
   * Writes a full document including the XML declaration, so the output cannot be nested inside
   * another element. The wrapper objects are rebuilt on each call from the current fields, so they
   * never hold stale values.
   */
  public void WriteXML (PrintWriter out)
  {
    out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    out.write("<Preferences>\n");
    _File = new PFile(_defaultDirectorie, _dtdfile, _default_style);
    _File.WriteXML(out);
    // Flags and sizes are turned into text for POption; lectXML reverses this with equals("true")
    // and Integer.parseInt, so a text size of 20 travels as "20".
    _Option = new POption(Boolean.toString(_both), Boolean.toString(_strictDTD), Boolean.toString(_tagVisibility), 
    						Integer.toString(_textSize), Integer.toString(_tagSize),
    									Boolean.toString(_extendSelect));
    _Option.WriteXML(out);
    _Font = new PFont(_plainText, _tagbody, _sampleText);
    _Font.WriteXML(out);
    _Color = new PColor(_colorDefault);
    _Color.WriteXML(out);
    _Toolbar = new Toolbar(_toolbarconf);
    _Toolbar.WriteXML(out);
    out.write("</Preferences>");

  }

  /**
   * The attributes argument is unused. construct must hold Toolbar at 0, PColor at 1, PFont at 2,
   * POption at 3 and PFile at 4, otherwise a ClassCastException or an index error is thrown.
   */
  public void lectXML (Attributes attributes, java.util.Vector construct )
  {
     _defaultDirectorie = ((PFile)construct.get(4)).getDefaultDirectorie();
     _dtdfile = ((PFile)construct.get(4)).getDTDFile();
          // Each option is applied only when present, so a missing one keeps the current value
          // (for example the default size 100). Any text other than "true" yields false, and a
          // non-numeric size makes Integer.parseInt throw NumberFormatException.
          if (( (POption)construct.get(3)).getExtendSelect()!=null)
            _extendSelect =((POption)construct.get(3)).getExtendSelect().equals("true");
          if (((POption)construct.get(3)).getBoth()!=null)
            _both =  ((POption)construct.get(3)).getBoth().equals("true");
          if (((POption)construct.get(3)).getStrictDTD()!=null)
            _strictDTD = ((POption)construct.get(3)).getStrictDTD().equals("true");
		  if (((POption)construct.get(3)).getTagVisibility()!=null)
            _tagVisibility = ((POption)construct.get(3)).getTagVisibility().equals("true");
		  if (((POption)construct.get(3)).getTextSize()!=null)
            _textSize = Integer.parseInt(((POption)construct.get(3)).getTextSize());
		  if (((POption)construct.get(3)).getTagSize()!=null)
            _tagSize = Integer.parseInt(((POption)construct.get(3)).getTagSize());
            System.err.println(""+((POption)construct.get(3)).getStrictDTD()+""+_strictDTD);
     // Unlike the options, the file settings, fonts, colors and toolbar are copied
     // unconditionally, so null values from the parsed children replace the current ones.
     _default_style = ((PFile)construct.get(4)).getDefaultStyle();
     LogFile.println("construct 2"+construct.get(2).getClass().getName());
     _plainText = ((PFont)construct.get(2)).getAttributesPlainText();
     LogFile.println("construct 2"+construct.get(2).getClass().getName());
     _tagbody = ((PFont)construct.get(2)).getAttributesTagBody();
     LogFile.println("construct 2"+construct.get(2).getClass().getName());
     _sampleText = ((PFont)construct.get(2)).getAttributesSampleText();
     _colorDefault = ((PColor)construct.get(1)).getColorDefault();
     _toolbarconf = ((Toolbar)construct.get(0)).getToolbar();

  }
  /**
   * Nothing is read on this second pass.
   */
  public void lectXML2 (Attributes attributes, java.util.Vector construct ){}


  private Vector _colorDefault; /* ensemble des couleurs */
  private String _defaultDirectorie;
  private String _dtdfile;
  private String _default_style;
  private TextStyle _plainText;
  private TagStyle _tagbody;
  private SampleStyle _sampleText;
  private boolean _both;
  private Tooletat[] _toolbarconf;
  private boolean _strictDTD;
  private boolean _extendSelect;
  private boolean _tagVisibility;
  /**
   * These defaults survive lectXML when the parsed options omit the sizes.
   */
  private int _textSize = 20;
  private int _tagSize = 100;
  /**
   * The five wrapper fields are only assigned in WriteXML, for the duration of one write.
   */
  private PFile _File;
  private POption _Option;
  private PFont _Font;
  private PColor _Color;
  private Toolbar _Toolbar;
  
  
}
