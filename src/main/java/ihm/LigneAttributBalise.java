/*
 * Builds one row of a tag's attribute editor: a name label, an icon for the attribute's clause,
 * and either a free text field or a combo box of allowed values, each added to one of three
 * caller-supplied panels so the rows line up in columns. Every edit writes the new value back into
 * the tag's attribute entry named by `_name`, then starts a new thread that calls `UpDateListe` on
 * the main frame so the list is rebuilt off the event thread. The clause code decides styling: 2
 * is fixed, 1 is required and anything else is implied.
 */
package ihm;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import logique.Tag;

import tools.LogFile;

public class LigneAttributBalise
    {
    /**
     * Supplies the localized strings used as placeholder values ("EnterValue", "required",
     * "implied") for the default locale.
     */
    protected ResourceBundle resbundle = ResourceBundle.getBundle("resources.teststrings", Locale.getDefault());

    private boolean isreq = false;
    private String _name, _value;
    /**
     * Clause code as passed to the constructor, exposed only through `getClause`.
     */
    private int iClause;

    private JTextField _textfield;
    private MainFrame _master;
    private Tag _tag;

    /**
     * Right-pads with underscores up to `max` characters; for example "ab" with max 5 gives
     * "ab___", and longer strings come back unchanged.
     */
    private String extend(String s, int max)
	{
	String work;
	int taille = s.length();
	String result = new String(s);
	if (taille < max)
	    {
	    for (int h=taille; h<max; h++)
		{
		work = new String("_"); 
		result = result + work;
		}	
	    return result;
	    }
	return result;
	}


    //construction dans le cas d'un CDATA ou encore tous sauf disjonction
    public LigneAttributBalise(MainFrame master,Tag tag,String name,String value,int clause,JPanel p_name, JPanel p_icon, JPanel p_value)
    	{
	_name = new String(name); 
	_master = master;
	iClause = clause;
	_tag = tag;

	// A null value becomes the empty string so the later `equals` checks on `_value` can run.
	if (value != null)
	    _value=new String(value);
	else
	    _value=new String("");
	final JLabel nameLabel;
	
	nameLabel = new JLabel(_name);

	_textfield = new JTextField(value,25);
	// clause : 2 = fixe, 1 = requis, sinon implicite
	if (clause == 2)
	    {
	    // A fixed attribute is shown but cannot be edited.
	    _textfield.setEditable(false);
	    nameLabel.setBackground(Color.BLACK);
	    }
	else if ((clause == 1)     && (_value.equals("")))
	    {
	    _textfield.setForeground(Color.RED);
	    nameLabel.setForeground(Color.RED);

	    // A required attribute with no value is shown in red; the field turns black while focused
	    // and red again on leaving if it is still empty or still holds the "EnterValue"
	    // placeholder.
	    FocusListener textfocus = new FocusListener()
	    	{
		public void focusGained(FocusEvent e)
		    {
		    _textfield.setForeground(Color.BLACK);
		    }

		public void focusLost(FocusEvent e)
		    {
		    String test = _textfield.getText();
		    if ( (test.equals(resbundle.getString("EnterValue")) ) || test.equals(""))
			{
			_textfield.setForeground(Color.RED);
			}
		    }
		};
		_textfield.addFocusListener(textfocus);
	    }
	    else
	    	{
		_textfield.setText(_value);
	    	}

	// All three callbacks do the same work, so every keystroke rewrites the tag's attribute value
	// and starts one more refresh thread.
	DocumentListener myListener = new DocumentListener()
	    {
	    public void changedUpdate(DocumentEvent e)
		{
		_value = new String(_textfield.getText());
		_tag.get(_name)._value = _value;
		// il va falloir update toute la liste
		new Thread()
		    {
		    public void run()
			{
			_master.UpDateListe();
			}
		    }.start();
		}

	    public void insertUpdate(DocumentEvent e)
		{
	       LogFile.println(e.toString());
	       _value = new String(_textfield.getText());
	       _tag.get(_name)._value = _value;
	// il va falloir update toute la liste
	       new Thread()
		   {
		   public void run()
			{
			_master.UpDateListe();
			}
		    }.start();
	    	}

	    public void removeUpdate(DocumentEvent e)
		{
		LogFile.println(e.toString());
		_value = new String(_textfield.getText());
		_tag.get(_name)._value = _value;
	// il va falloir update toute la liste
		new Thread()
		    {
		    public void run()
			{
			_master.UpDateListe();
			}
		    }.start();
		}
	    };
	  _textfield.getDocument().addDocumentListener(myListener);
	     
	   JLabel t;
	// The icon file is chosen by the same clause codes, loaded from a path relative to the working
	// directory.
	if (clause == 1)
	    t = new JLabel(new ImageIcon("required.gif"));
	else if (clause==2)
	    t=new JLabel(new ImageIcon("fixed.gif"));
	else 
	    t=new JLabel(new ImageIcon("implied.gif"));

	p_name.add(nameLabel);
	p_icon.add(t); 
	p_value.add(_textfield);
	}

	/**
	 * Combo variant for attributes with an enumerated value list; the caller's vector is modified
	 * here by adding or removing placeholder entries.
	 */
	public LigneAttributBalise(MainFrame master, Tag tag,String name,String value,int clause,Vector valueListe,JPanel p_name,
       JPanel p_icon,JPanel p_value)
	   {

	   _master = master;

	   _name = new String(name);
	   iClause = clause ;
	   _tag = tag;

	   final JComboBox listcb = new JComboBox(valueListe);

	   listcb.setMaximumRowCount(25);
	   String selected = null;
	   final JLabel nameLabel = new JLabel(_name);

	   if (value != null)
	   _value=new String(value);
	   else
	   _value=new String("");

	   if (clause == 1)
	      {
	      nameLabel.setForeground(Color.RED);
	      // When the "required" placeholder is not yet listed it is appended; when it is listed
	      // and a value exists, the last element is removed, which is where the placeholder is
	      // appended.
	      if (valueListe.contains(resbundle.getString("required")) == false)// si elle n'est pas deja presente
 		   {
		   valueListe.add(resbundle.getString("required"));
		   }
		else
		   if (!_value.equals(""))
		       valueListe.removeElementAt(valueListe.size()-1);
		   }
	else if ((clause == 0) && (_value.equals("")))
	    {
	    // An implied attribute with no value gets the "implied" placeholder so the combo has
	    // something neutral to show.
	    if (valueListe.contains(resbundle.getString("implied")) == false ) // si elle n'est pas definit 
		valueListe.add(resbundle.getString("implied"));
	    }
	
	// Stops on the entry equal to `value`; with no match, `selected` ends as the last entry. For
	// [a, b, required] and value "z", the placeholder "required" is selected; an empty list leaves
	// `selected` null and nothing is selected.
	for (int i=0;i<valueListe.size();i++)
		{
		selected = (String ) valueListe.get(i) ;

		if (selected.equals(value))
		    {
		    break;
		    }
		}

	    if (selected != null)
		{
		listcb.setSelectedItem(selected);
		}

	    ActionListener listact = new ActionListener()
		{
		public void actionPerformed(ActionEvent e)
		    {
		    // `_value` keeps the displayed text, placeholder included, but the tag receives an
		    // empty string for either placeholder so they never become real attribute values.
		    _value = new String((String ) listcb.getSelectedItem());
		    if (_value.equals(resbundle.getString("required")))
			_tag.get(_name)._value = new String("") ;
			else
			if (_value.equals(resbundle.getString("implied")))
			_tag.get(_name)._value = new String("") ;
			else
			_tag.get(_name)._value = _value;
			// il va falloir update toute la liste
			new Thread()
			{
			public void run()
			    {
			    LogFile.println("On update avec "+_value);
			    _master.UpDateListe();
			    }
			}.start();
		    }
		};
	    listcb.addActionListener(listact);
	    
	   JLabel t;
	if (clause == 1)
	    t = new JLabel(new ImageIcon("required.gif"));
	else if (clause==2)
	    t=new JLabel(new ImageIcon("fixed.gif"));
	else 
	    t=new JLabel(new ImageIcon("implied.gif"));

	p_name.add(nameLabel);
	p_icon.add(t); 
	p_value.add(listcb);
	}
	/**
	 * This flag is only read and written through these two accessors.
	 */
	public boolean isComboRequiered() { return isreq;}
	public void setComboRequiered(boolean b) { isreq=b;}
	public int getClause() { return iClause; }
	/**
	 * Returns the latest text-field content or combo selection, which for a combo may be
	 * placeholder text.
	 */
	public String getValue()
	    {
	    return _value;
	    }
    }
