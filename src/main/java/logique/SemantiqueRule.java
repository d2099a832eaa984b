/*
 * Describes one completion rule: whether it acts at all, and whether insertion happens around a
 * tag, a paragraph, the document, or between two regular-expression matches whose start-or-end
 * choice is kept in two flags. WriteXML and WriteXML2 serialize the rule as a completion element,
 * and lectXML and lectXML2 parse it back through setRule. The static helpers getEndRegexp and
 * getBeginRegexp locate match positions in a document string using gnu.regexp with Emacs syntax,
 * returning -1 when nothing is found or the pattern fails.
 */
package logique;

import gnu.regexp.RE;
import gnu.regexp.REMatch;
import gnu.regexp.RESyntax;

import java.io.PrintWriter;

import org.xml.sax.Attributes;

import tools.LogFile;
import xml.GenerateXML;

public class SemantiqueRule implements XmlSerialisable
{
  /**
   * When false, both writers emit only action="false" and ignore every other field.
   */
  private boolean do_something; /* fait on qqchose de particulier */
  private boolean autour_balise;
  private boolean autour_paragraphe;
  private boolean autour_document;
  private boolean autour_regexp;
  
  /**
   * debut_avant and fin_avant are serialized as avant1 and avant2 beside the two regular
   * expressions.
   */
  private boolean debut_avant;
  private boolean fin_avant;
 
  private String _regexp1;
  private String _regexp2;

  public SemantiqueRule()
  {
    do_something = false;
    autour_balise = false;
    autour_paragraphe = false;
    autour_document = false;
    autour_regexp = false;
    debut_avant = false;
    _regexp1 = null;
    _regexp2 = null;
    fin_avant = false;
  }
		
  /**
   * Marks the rule active. The strings are stored only when regexp is true, otherwise they stay
   * null; with regexp true, a null string throws NullPointerException.
   */
  public SemantiqueRule (boolean balise, boolean paragraphe, boolean document, 
			 boolean regexp,
			 boolean avant1, boolean avant2,
			 String str1, String str2
			 )
  {
    do_something = true;
    autour_balise = balise;
    autour_paragraphe = paragraphe;
    autour_document = document;
    autour_regexp = regexp;
    debut_avant = avant1;
    fin_avant = avant2;
    if (autour_regexp) _regexp1 = new String(str1);
    if (autour_regexp) _regexp2 = new String(str2);
  }

  /**
   * Unlike the constructor, this setter keeps the previous _regexp1 and _regexp2 when regexp is
   * false, since it only assigns them in the regexp case.
   */
  public void setRule (boolean balise, boolean paragraphe, boolean document, 
		       boolean regexp,
		       boolean avant1, boolean avant2,
		       String str1, String str2
		       )
  {
    do_something = true;
    autour_balise = balise;
    autour_paragraphe = paragraphe;
    autour_document = document;
    autour_regexp = regexp;
    debut_avant = avant1;
    fin_avant = avant2;
    if (autour_regexp) _regexp1 = new String(str1);
    if (autour_regexp) _regexp2 = new String(str2);
  }


  public void setSomething (boolean something)
  {
    do_something = something;
  }

  public void setautourBalise (boolean balise)
  {
    autour_balise = balise;
  }
  public void setautourParagraphe (boolean paragraphe)
  {
    autour_paragraphe = paragraphe;
  }
  public void setautourDocument (boolean document)
  {
    autour_document = document;
  }
  public void setautourRegExp (boolean regexp)
  {
    autour_regexp = regexp;
  }

  public void setAvantDebut (boolean b)
  {
    debut_avant=b;
  }
  public void setAvantFin (boolean b)
  {
    fin_avant=b;
  }
			

  public void setRegExp1 (String regexp)
  {
    _regexp1 = new String (regexp);
  }

  public void setRegExp2 (String regexp)
  {
    _regexp2 = new String (regexp);
  }

  /**
   * Copies every field, giving the copy its own string instances; null patterns stay null.
   */
  public Object clone ()
  {
    SemantiqueRule result = new SemantiqueRule();
    result.do_something = do_something;
    result.autour_balise = autour_balise;
    result.autour_paragraphe = autour_paragraphe;
    result.autour_document = autour_document;
    result.autour_regexp = autour_regexp;
    result.debut_avant = debut_avant;
    result.fin_avant = fin_avant;
    if (_regexp1!=null) result._regexp1 = new String(_regexp1);
    if (_regexp2!=null) result._regexp2 = new String(_regexp2);

    return result;
  }
			

  public boolean doSomething ()
  {
    return do_something;
  }
  public boolean autourBalise ()
  {
    return autour_balise;
  }
  public boolean autourParagraphe ()
  {
    return autour_paragraphe;
  }
  public boolean autourDocument ()
  {
    return autour_document;
  }
  public boolean autourRegExp ()
  {
    return autour_regexp;
  }

  public boolean AvantDebut ()
  {
    return debut_avant;
  }

  public boolean AvantFin ()
  {
    return fin_avant;
  }

  public String RegExp1 ()
  {
    return _regexp1;
  }
  public String RegExp2 ()
  {
    return _regexp2;
  }

  // trouve l'index de fin du plus proche match de la regexp dans document
  // a partir de end. 
  // renvoie -1 si off ou pas trouves

  public static int getEndRegexp (String regexp, String document, int end, 
				  boolean order
				  )
  {
   

    try{
      // The pattern is compiled on each call with no flags. An invalid pattern raises an exception
      // that is caught below, giving -1.
      RE re = new RE (regexp, 0,RESyntax.RE_SYNTAX_EMACS);
      // The search starts at index end, so only matches found from that position onward are
      // collected.
      REMatch[] resultat = re.getAllMatches (document, end);
      LogFile.println("GETENDREGEXP"+resultat);
      int result = -1;
      if ( resultat.length == 0) return result;
      int[] resultat_int = new int[ resultat.length];
      for (int i=0; i< resultat.length; i++) {
	// order selects start indices when true and end indices when false; after sorting, the
	// smallest is returned. With matches [5,8) and [12,15) found from 3, true gives 5 and false
	// gives 8.
	if (order) resultat_int[i] = resultat[i].getStartIndex();
	else resultat_int[i] = resultat[i].getEndIndex();
      }
	
      java.util.Arrays.sort(resultat_int);
      return resultat_int[0];
    }
    catch (Exception e){ LogFile.println (e); return -1;}
  }


  // renvoie l'index du dernier match termine avant begin, -1 sinon
  public static int getBeginRegexp (String regexp, String document, int begin, 
				    boolean order
				    )
  {
    try{
      RE re = new RE (regexp, 0,RESyntax.RE_SYNTAX_EMACS);
      // The whole document is searched, and the loops below keep only matches lying entirely
      // before begin.
      REMatch[] resultat = re.getAllMatches (document);
      int result = -1;
      if ( resultat.length == 0) return result;
      int taille=0;
      // A match counts when it starts before begin and ends at or before it. With begin 10, [2,4)
      // and [6,10) count but [8,12) does not.
      for (int j=0;j<resultat.length;j++){
	if ((resultat[j].getStartIndex()<begin)&&
	    (resultat[j].getEndIndex()<=begin)) taille++;
      }
	
      // When no match qualifies, the array is empty, reading index taille-1 throws, and the catch
      // returns -1.
      int[] resultat_int = new int[ taille];
      
      int ind=0;
      for (int i=0; i< resultat.length; i++) {
	if ((resultat[i].getStartIndex()<begin)&&
	    (resultat[i].getEndIndex()<=begin)){ 
	  if (order) resultat_int[ind] = resultat[i].getStartIndex();
	  else resultat_int[ind] = resultat[i].getEndIndex();
	  ind++;
	}
      }
      java.util.Arrays.sort(resultat_int);
      // Returns the largest index after sorting. In the example above, true gives 6 and false
      // gives 10.
      return resultat_int[taille-1];
    }
    catch (Exception e){ LogFile.println (e); return -1;}
  }

  public String getXMLName (int type){
  // Type 2 selects the capitalised name used by WriteXML2; every other type gives the lowercase
  // name used by WriteXML and its inactive form.
  if (type == 2) return "Completion";
  else
  return "completion";}
  /**
   * Same as WriteXML, but with the capitalised name and indentation. The regexps are written with
   * their markup characters as entities.
   */
  public void WriteXML2 (PrintWriter _writer){
		// Only one insert value is written, chosen by the first true flag in the order tag,
		// paragraph, document. expression is the fallback even when the regexp flag is false. A
		// null pattern is written as the text "null", which lectXML then reads back as the pattern
		// "null".
		if (doSomething())
	    {
	      _writer.print(new String("     <Completion action=\""+doSomething()+"\" "));
	      if (autourBalise())
		{
		  _writer.print("insert=\"balise\"/>\n");
		}
	      else if (autourParagraphe())
		{
		  _writer.print("insert=\"paragraphe\"/>\n");
		}
	      else if (autourDocument())
		{
		  _writer.print("insert=\"document\"/>\n");
		}
	      else
		{
		  _writer.print("insert=\"expression\" ");
		  _writer.print(new String("avant1=\""+AvantDebut()+"\" "));
		  _writer.print(new String("regexp1=\""+GenerateXML.escape(String.valueOf(RegExp1()))+"\" "));
		  _writer.print(new String("avant2=\""+AvantFin()+"\" "));
		  _writer.print(new String("regexp2=\""+GenerateXML.escape(String.valueOf(RegExp2()))+"\" "+"/>\n"));
		}
	    }
	  else
	    _writer.print("       <Completion action=\"false\" />\n");

		  _writer.flush();
}
  public void WriteXML (PrintWriter _writer){
		// Same choice of insert value as WriteXML2, but without indentation and using the
		// lowercase element name.
		if (doSomething())
	    {
	      _writer.print(new String("<"+getXMLName(0)+" action=\""+doSomething()+"\" "));
	      if (autourBalise())
		{
		  _writer.print("insert=\"balise\"/>\n");
		}
	      else if (autourParagraphe())
		{
		  _writer.print("insert=\"paragraphe\"/>\n");
		}
	      else if (autourDocument())
		{
		  _writer.print("insert=\"document\"/>\n");
		}
	      else
		{
		  _writer.print("insert=\"expression\" ");
		  _writer.print(new String("avant1=\""+AvantDebut()+"\" "));
		  _writer.print(new String("regexp1=\""+GenerateXML.escape(String.valueOf(RegExp1()))+"\" "));
		  _writer.print(new String("avant2=\""+AvantFin()+"\" "));
		  _writer.print(new String("regexp2=\""+GenerateXML.escape(String.valueOf(RegExp2()))+"\" "+"/>\n"));
		}
	    }
	  else
	    _writer.print("<"+getXMLName(0)+" action=\"false\" />\n");

		  _writer.flush();
}

  
  /**
   * A missing action attribute throws NullPointerException. action false returns without changes,
   * so the rule keeps its previous state. An insert value other than the four known words leaves
   * every flag false, yet setRule still activates the rule, and WriteXML would then write it back
   * as expression.
   */
  public void lectXML (Attributes attributes, java.util.Vector construct)
  {
        boolean action = attributes.getValue("action").equals("true");
	if (action) LogFile.println("Action"+action);
	if (!action) return;
	boolean balise = attributes.getValue("insert").equals("balise");
	boolean paragraphe = attributes.getValue("insert").equals("paragraphe");
	boolean document = attributes.getValue("insert").equals("document");
	boolean regexp = attributes.getValue("insert").equals("expression");
	boolean avant1 = false; 
	boolean avant2 = false;
	String regexp1 = null;
	String regexp2 = null;
	if (regexp){
	  // The avant and regexp attributes are read only for expression rules, and must be present
	  // there or equals or new String throws.
	  avant1 = attributes.getValue("avant1").equals("true");
	  avant2 = attributes.getValue("avant2").equals("true");
	  regexp1 = new String(attributes.getValue("regexp1"));
	  regexp2 = new String(attributes.getValue("regexp2"));
	}

	LogFile.println("SemantiqueRule("+balise+","+paragraphe + ","+
			document+","+regexp+","+
			avant1 + ","+ 
			avant2 + ","+
			regexp1 + ","+regexp2+")"); 
	setRule(balise,paragraphe,document,regexp,avant1,avant2,regexp1,regexp2);
	setSomething(true);
  }
  
  /**
   * Parses exactly as lectXML does after logging the attribute and construct counts; construct
   * must therefore be non-null, since its size is read.
   */
  public void lectXML2 (Attributes attributes, java.util.Vector construct){
  LogFile.println("semantique lextXML2 ::");		
LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7attribut "+ attributes.getLength());
    LogFile.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7construct "+ construct.size());


  	   boolean action = attributes.getValue("action").equals("true");
	if (action) LogFile.println("Action"+action);
	if (!action) return;
	boolean balise = attributes.getValue("insert").equals("balise");
	boolean paragraphe = attributes.getValue("insert").equals("paragraphe");
	boolean document = attributes.getValue("insert").equals("document");
	boolean regexp = attributes.getValue("insert").equals("expression");
	boolean avant1 = false; 
	boolean avant2 = false;
	String regexp1 = null;
	String regexp2 = null;
	if (regexp){
	  avant1 = attributes.getValue("avant1").equals("true");
	  avant2 = attributes.getValue("avant2").equals("true");
	  regexp1 = new String(attributes.getValue("regexp1"));
	  regexp2 = new String(attributes.getValue("regexp2"));
	}

	LogFile.println("SemantiqueRule("+balise+","+paragraphe + ","+
			document+","+regexp+","+
			avant1 + ","+ 
			avant2 + ","+
			regexp1 + ","+regexp2+")"); 
	setRule(balise,paragraphe,document,regexp,avant1,avant2,regexp1,regexp2);
	setSomething(true);
  }
  
  
}
