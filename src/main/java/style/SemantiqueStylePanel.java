/*
 * Swing panel for choosing what happens when the previous tag is missing: either nothing, or
 * inserting the tag around the current tag, around the current paragraph, at the start and end of
 * the document, or between a begin pattern and an end pattern given as regular expressions. The
 * radio buttons belong to no ButtonGroup, so each action listener sets the selected and enabled
 * state of the other controls itself, and setAttributes rebuilds the same states from an existing
 * SemantiqueRule. Applying, through the button handler or Applythisrule, first compiles both
 * patterns with gnu.regexp to set the status returned by getStatus. updatePreview then packs the
 * current choices into a new SemantiqueRule. That rule travels inside a SemantiquePanelEvent
 * posted to the system event queue with this panel as source, and processEvent hands it to the
 * single registered listener.
 */
package style;

import dialogtool.Alert;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.RESyntax;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import logique.SemantiqueRule;

import myEvent.SemantiquePanelEvent;
import myEvent.SemantiquePanelListener;

import tools.LogFile;

/**
 *  Ce panneau permet de donner une regle semantique.
 *
 **/
public class SemantiqueStylePanel extends JPanel {

    /**
     * Only one listener is held, set by addSemantiquePanelListener; being transient, it is not
     * serialized, so a deserialized panel has none and processSemantiquePanelEvent then drops its
     * events.
     */
    transient SemantiquePanelListener listener;

    JLabel _label;

    /**
     * Result of the last apply: 0 when no pattern is used or both patterns compile, 2 as soon as
     * either is empty or malformed; it is 0 before the first apply because int fields default to
     * zero.
     */
    int m_option;

    JRadioButton _do_nothing;

    JRadioButton _do_it;


    JButton cancel;

    JButton ok;

    /**
     * The scope buttons, together with _use_regexp, act as one exclusive choice only because each
     * of their listeners clears the other three.
     */
    JRadioButton _arround_balise;

    JRadioButton _arround_paragraphe;

    JRadioButton _begin_end_document;

    JTextField _regexp1;

    JTextField _regexp2;

    JLabel _tag_debut;

    JLabel _tag_fin;

    /**
     * _avant_debut and _avant_fin are the Before and After buttons of the begin-pattern row;
     * _apres_debut and _apres_fin are those of the end-pattern row.
     */
    JRadioButton _avant_debut;

    JRadioButton _avant_fin;

    JRadioButton _apres_debut;

    JRadioButton _apres_fin;

    JRadioButton _use_regexp;

    Alert _alert;

    /**
     * Three-row grid that holds the general, scope and pattern sections; it is the only child the
     * constructor adds to this panel.
     */
    JPanel _panel=new JPanel(new GridLayout(3,1));

    /**
     * Kept as a field rather than a constructor local so that setAttributes can disable it when a
     * rule uses no pattern.
     */
    JPanel regexp;

    /**
     * Retourne le numero de l'option :
     *  - 0 : OK 
     *  - 2 : la regexp n'est pas correctement construite
     */
    public int getStatus() {
	return m_option;
    }


    /**
     * Retourne la valeur de selection du Radio Button.
     *  - true : il faut faire quelque chose
     *  - false : il ne faut rien faire
     */
    public boolean getDoSomething() {
	return _do_it.isSelected();
    }

     /**
     * Retourne la valeur de selection du Radio Button.
     *  appliquer une regle sur une balise
     */
    public boolean getArroundBalise() {
	return _arround_balise.isSelected();
    }

     /**
     * Retourne la valeur de selection du Radio Button.
     *  appliquer une regle sur un paragraphe
     */
    public boolean getArroundParagraphe() {
	return _arround_paragraphe.isSelected();
    }

     /**
     * Retourne la valeur de selection du Radio Button.
     *  appliquer une regle sur le document entier
     */
    public boolean getArroundDocument() {
	return _begin_end_document.isSelected();
    }

     /**
     * Retourne la valeur de selection du Radio Button.
     *  appliquer une regle grace a une regexp
     */
    public boolean getArroundRegexp() {
	return _use_regexp.isSelected();
    }

				
      /**
     * Retourne la valeur de selection du Radio Button
     *  "After" du motif de debut.
     */
    public boolean getAvantFin() {
	return _avant_fin.isSelected();
    }

     /**
     * Retourne la valeur de selection du Radio Button
     *  "Before" du motif de debut.
     */
    public boolean getAvantDebut() {
	return _avant_debut.isSelected();
    }
  /**
     * Retourne la valeur de la regexp1.
     */
    public String getRegExp1() {
	return _regexp1.getText();
    }
  /**
     * Retourne la valeur de la regexp2.
     */
    public String getRegExp2() {
	return _regexp2.getText();
    }




    /**
     * Affiche les parametres d'une regle semantique.
     */
    public void setAttributes(SemantiqueRule rule) {
	// setSelected on a radio button fires no ActionEvent, so loading a rule here runs none of the
	// listeners below and posts no preview.
	boolean dob=rule.doSomething();
        if (dob==false) {
	    _do_nothing.setSelected(true);
	    _do_it.setSelected(false);
	    _do_it.setEnabled(true);	    
	    // Puts the panel back into the constructor's initial state; the scope buttons are disabled
	    // but keep whatever selection they had.
	    _arround_balise.setEnabled(false);
	    _arround_paragraphe.setEnabled(false);
	    _begin_end_document.setEnabled(false);
	    _use_regexp.setEnabled(false);
	    _avant_debut.setEnabled(false);	    
	    _avant_fin.setEnabled(false);
            _apres_debut.setEnabled(false);	    
	    _apres_fin.setEnabled(false);
	    _tag_debut.setEnabled(false);	
	    _tag_fin.setEnabled(false);
	    	    
	    _regexp1.setEnabled(false);
	    _regexp2.setEnabled(false);
        }
     else {
	 _do_nothing.setSelected(false);
	 _do_nothing.setEnabled(true);	    
	 _do_it.setSelected(true);
	 	    
	 _arround_balise.setEnabled(true);
	 _arround_paragraphe.setEnabled(true);
	 _begin_end_document.setEnabled(true);
         // Scope selections are copied straight from the rule's flags; nothing here enforces that
         // only one of them is true.
         _arround_balise.setSelected(rule.autourBalise());
	 _arround_paragraphe.setSelected(rule.autourParagraphe());
	 _begin_end_document.setSelected(rule.autourDocument());
	 _use_regexp.setEnabled(true);
	
	// The pattern rows are enabled only when the rule uses a regular expression; otherwise they
	// stay disabled and their text is left unchanged.
	boolean r=rule.autourRegExp();
	if(r) {
	_avant_debut.setSelected(rule.AvantDebut());		
	_avant_debut.setEnabled(true);	    		 
	// Before on the begin row shows AvantDebut, Before on the end row AvantFin; After is the
	// negation on each row.
	_apres_debut.setSelected(rule.AvantFin());		
	_apres_debut.setEnabled(true);	    	
	_avant_fin.setSelected(!rule.AvantDebut());		
	_avant_fin.setEnabled(true);	         
	_apres_fin.setSelected(!rule.AvantFin());		
	_apres_fin.setEnabled(true);	         	 
	_regexp1.setText(rule.RegExp1());	
	_regexp1.setEnabled(true);			
	_regexp2.setText(rule.RegExp2());	
	_regexp2.setEnabled(true);			
				}
	else {
	    // Disabling the container panel does not change the enabled state of the buttons and
	    // fields inside it, so they are disabled one by one.
	    regexp.setEnabled(false);
	    _avant_debut.setEnabled(false);
	    _avant_fin.setEnabled(false);
	    _apres_debut.setEnabled(false);
	    _apres_fin.setEnabled(false);
	    _tag_debut.setEnabled(false);
	    _tag_fin.setEnabled(false);
	    _regexp1.setEnabled(false);
	    _regexp2.setEnabled(false);
	      }
	
	// Set after the branch so that the regexp button mirrors r in both cases.
	_use_regexp.setSelected(r);
	
      	
       }
    }




    /**
     * Constructeur de la classe.
     */
    public SemantiqueStylePanel() {
	// Dialog used to report empty or malformed patterns when a rule is applied.
	_alert = new Alert();
	JPanel option = new JPanel(new GridLayout(4,1));

	
	// Panneau avec la premiere proposition
	    JPanel general=new JPanel(new GridLayout(3,1));
    
    // Each pattern row holds its Before and After buttons and its text field; the regexp grid
    // stacks the begin label, begin row, end label and end row.
    JPanel regexp_debut= new JPanel(new FlowLayout()); 
    JPanel regexp_fin=new JPanel(new FlowLayout()); 
    regexp=new JPanel(new GridLayout(4,1)); 

    _tag_debut=new JLabel("Begin pattern :");
    _tag_fin=new JLabel("End pattern:");
   
   _avant_debut = new JRadioButton("Before",true);
   // A radio button outside a ButtonGroup toggles off when clicked while on, so the handler forces
   // it back on and clears its partner, which keeps exactly one of the pair selected.
   _avant_debut.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	                _avant_debut.setSelected(true);
	                _avant_fin.setSelected(false);	  			
			}
	    });
		_avant_fin= new JRadioButton("After",false);
	  _avant_fin.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	                _avant_fin.setSelected(true);
	                _avant_debut.setSelected(false);	  			
			}
	    });

    _apres_debut = new JRadioButton("Before",true);
    // Same pairing for the end-pattern row, which also starts on Before.
    _apres_debut.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	                _apres_debut.setSelected(true);
	                _apres_fin.setSelected(false);	  			
			}
	    });
    _apres_fin = new JRadioButton("After",false);
	  _apres_fin.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	                _apres_fin.setSelected(true);
	                _apres_debut.setSelected(false);	  			
			}
	    });


   // Both pattern fields are sized for about 10 columns and start empty, so applying with a
   // pattern before any typing reports an empty field.
   _regexp1 = new JTextField(10);
   _regexp2 = new JTextField(10);


regexp_debut.add(_avant_debut);
regexp_debut.add(_avant_fin);
regexp_debut.add(_regexp1);
regexp_fin.add(_apres_debut);
regexp_fin.add(_apres_fin);
regexp_fin.add(_regexp2);

regexp.add(_tag_debut);
regexp.add(regexp_debut);
regexp.add(_tag_fin);
regexp.add(regexp_fin);


	_label = new JLabel("If the previous tag is missing:");
	
	// Initial state: Do nothing is selected and every scope and pattern control is disabled;
	// Around the current one starts selected, so it is already chosen once the scope buttons are
	// enabled.
	_do_nothing = new JRadioButton("Do nothing",true);
	_do_it = new JRadioButton("Insert this tag",false);
	_use_regexp = new JRadioButton("Using the regular expression",false);

	_arround_balise=new JRadioButton("Arround the current one",true);
	_arround_paragraphe=new JRadioButton("Arround the current paragraph",false);
	_begin_end_document=new JRadioButton("At the beginning and the end of the document",false);
	
	_do_it.setEnabled(true);	    
	_arround_balise.setEnabled(false);
	_arround_paragraphe.setEnabled(false);
	_begin_end_document.setEnabled(false);
	_use_regexp.setEnabled(false);
	_avant_debut.setEnabled(false);
	_avant_fin.setEnabled(false);
        _apres_debut.setEnabled(false);
	_apres_fin.setEnabled(false);
	_tag_debut.setEnabled(false);
	_tag_fin.setEnabled(false);
	_regexp1.setEnabled(false);
	_regexp2.setEnabled(false); 
	
	_do_nothing.setVisible(true);
	_do_it.setVisible(true);
	_arround_balise.setVisible(true);
	_arround_paragraphe.setVisible(true);
	_begin_end_document.setVisible(true);
	_use_regexp.setVisible(true);
	regexp.setVisible(true);

	// Do nothing clears every scope selection as well as disabling it, so no stale scope remains
	// selected while the rule does nothing.
	_do_nothing.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	                _do_nothing.setSelected(true);
	                _do_it.setSelected(false);
			_arround_balise.setSelected(false);
			_arround_paragraphe.setSelected(false);
			_begin_end_document.setSelected(false);
			_use_regexp.setSelected(false);
			_do_it.setEnabled(true);	    
			_arround_balise.setEnabled(false);
			_arround_paragraphe.setEnabled(false);
			_begin_end_document.setEnabled(false);
			_use_regexp.setEnabled(false);
			_avant_debut.setEnabled(false);		
			_avant_fin.setEnabled(false);
			_apres_debut.setEnabled(false);		
			_apres_fin.setEnabled(false);
			_tag_debut.setEnabled(false);
			_tag_fin.setEnabled(false);
			_regexp1.setEnabled(false);
			_regexp2.setEnabled(false);
			}
	    });
	
	// Choosing Insert makes Around the current one the default scope and enables the four scope
	// buttons; the pattern controls stay disabled until Using the regular expression is picked.
	_do_it.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	          _do_it.setSelected(true);
	          _do_nothing.setSelected(false);
		  _arround_balise.setSelected(true);
		  _arround_paragraphe.setSelected(false);
	          _begin_end_document.setSelected(false);
		   _use_regexp.setSelected(false);
		   _do_nothing.setEnabled(true);	      
		   _arround_balise.setEnabled(true);
		   _arround_paragraphe.setEnabled(true);
		   _begin_end_document.setEnabled(true);
		   _use_regexp.setEnabled(true);
		   _avant_debut.setEnabled(false);		   
		   _avant_fin.setEnabled(false);
		   _apres_debut.setEnabled(false);		   
		   _apres_fin.setEnabled(false);
		    _tag_debut.setEnabled(false);
		   _tag_fin.setEnabled(false);
		   _regexp1.setEnabled(false);
		   _regexp2.setEnabled(false);
			    
			}
	    });
	// Picking a non-pattern scope also selects Insert, clears the other scopes and disables the
	// pattern controls; the paragraph and document handlers below follow the same steps.
	_arround_balise.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	        _arround_balise.setSelected(true);
	        _do_nothing.setSelected(false);
		_do_it.setSelected(true);
	        _arround_paragraphe.setSelected(false);
	        _begin_end_document.setSelected(false);
		_use_regexp.setSelected(false);
		_do_nothing.setEnabled(true);	    
	        _do_it.setEnabled(true);	    
	        _arround_paragraphe.setEnabled(true);
		_begin_end_document.setEnabled(true);
		_use_regexp.setEnabled(true);
		_avant_debut.setEnabled(false);		
		_avant_fin.setEnabled(false);
		_apres_debut.setEnabled(false);		
		_apres_fin.setEnabled(false);
	         _tag_debut.setEnabled(false);
		_tag_fin.setEnabled(false);
		_regexp1.setEnabled(false);
		_regexp2.setEnabled(false);
		
			    
			}
	    });	
	_arround_paragraphe.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	                _arround_paragraphe.setSelected(true);
	                _do_nothing.setSelected(false);
			 _do_it.setSelected(true);
			_arround_balise.setSelected(false);
			_begin_end_document.setSelected(false);
			_use_regexp.setSelected(false);
			_do_nothing.setEnabled(true);	    
	                _do_it.setEnabled(true);	    
	                _arround_balise.setEnabled(true);
			_begin_end_document.setEnabled(true);
			_use_regexp.setEnabled(true);
			_avant_debut.setEnabled(false);		
			_avant_fin.setEnabled(false);
			_apres_debut.setEnabled(false);		
			_apres_fin.setEnabled(false);
			_tag_debut.setEnabled(false);
			_tag_fin.setEnabled(false);
			_regexp1.setEnabled(false);
			_regexp2.setEnabled(false);
			
			
			    
			}
	    });	
	_begin_end_document.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	               _begin_end_document.setSelected(true);
	               _do_nothing.setSelected(false);
			_do_it.setSelected(true);
			_arround_balise.setSelected(false);
			_arround_paragraphe.setSelected(false);
			_use_regexp.setSelected(false);
			_do_nothing.setEnabled(true);	    
	                _do_it.setEnabled(true);	    
	                _arround_balise.setEnabled(true);
			_arround_paragraphe.setEnabled(true);
			_use_regexp.setEnabled(true);
			_avant_debut.setEnabled(false);		 
			_avant_fin.setEnabled(false);
		   _apres_debut.setEnabled(false);		 
		   _apres_fin.setEnabled(false);
			_tag_debut.setEnabled(false);
			_tag_fin.setEnabled(false);
			_regexp1.setEnabled(false);
			_regexp2.setEnabled(false);
			
			    
			}
	    });
	// Only this choice enables the pattern labels, Before and After buttons and fields; the Before
	// and After selections keep their previous values.
	_use_regexp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		    
	               _use_regexp.setSelected(true);
	               _do_nothing.setSelected(false);
			_do_it.setSelected(true);
			_arround_balise.setSelected(false);
			_arround_paragraphe.setSelected(false);
			_begin_end_document.setSelected(false);
			
			_do_nothing.setEnabled(true);	    
	                _do_it.setEnabled(true);	    
	                _arround_balise.setEnabled(true);
			_arround_paragraphe.setEnabled(true);
			_begin_end_document.setEnabled(true);
			
		         	_avant_debut.setEnabled(true);
			_avant_fin.setEnabled(true);	
			_apres_debut.setEnabled(true);
			_apres_fin.setEnabled(true);	
			_use_regexp.setEnabled(true);
			_tag_debut.setEnabled(true);
			_tag_fin.setEnabled(true);
			_regexp1.setEnabled(true);
			_regexp2.setEnabled(true);
			
				    }
	    });
	


	ok = new JButton("Apply this rule");

	ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		LogFile.println("_useREGEXP"+_use_regexp.isSelected());
		// Example: with a pattern scope, an empty begin field and an end field of [a-z]+, the
		// first check shows the empty-begin message and sets 2, the second compiles, and the
		// status stays 2.
		if (_use_regexp.isSelected()) {
		    m_option = 0; // OK
		    try { 			
		        String r1=_regexp1.getText();
			LogFile.println("REGEXP1="+r1);
			// An empty field raises NullPointerException on purpose so that its own catch shows
			// the empty-pattern message, and the compile step is skipped.
			if (r1.length()==0) throw new NullPointerException();
			
			 
		     // Compiling with Emacs syntax is the check itself: a malformed pattern raises
		     // REException, and the compiled object is not kept.
		     RE regex1 = new RE(r1, 0,RESyntax.RE_SYNTAX_EMACS);
		    } catch (REException re) {
			LogFile.println(re);
			_alert.alert(re.getMessage());
			_alert.setVisible(true);
			m_option = 2; // erreur
			
		    }
		    catch (NullPointerException  d) {
			
			    _alert.alert("L expression reguliere de Tag de debut est vide");	
			    _alert.setVisible(true);
			m_option = 2; // erreur
		    }


		    // The end pattern is checked even when the begin check failed, so two alerts can
		    // appear; m_option is not reset here, so an earlier 2 stands.
		    try {
			
			String r2 = _regexp2.getText();			
			LogFile.println("REGEXP1="+r2);
			if (r2.length()==0) throw new NullPointerException();
				    		
			
			RE regex2 = new RE(r2, 0,RESyntax.RE_SYNTAX_EMACS);
		    } catch (REException re) {		       
			_alert.alert(re.getMessage());
			_alert.setVisible(true);
			m_option = 2; // erreur
		    }

		    catch (NullPointerException  d) {
			
			    _alert.alert("L expression reguliere de Tag de fin est vide");	
			    _alert.setVisible(true);
			m_option = 2; // erreur
		    }

		}
		else
		    m_option = 0; // OK
		
		// The preview is posted whatever the status, so receivers have to read getStatus to tell a
		// valid rule from one with bad patterns.
		updatePreview();
	    }
	});



	JPanel ok_cancel = new JPanel(new FlowLayout());
	

        // Ajout des composants au sous-panneaux.
	general.add(_label);
	general.add(_do_nothing);
	general.add(_do_it);






	
	option.add(_arround_balise);
	option.add(_arround_paragraphe);
	option.add(_begin_end_document);
	option.add(_use_regexp);
	
	
	ok_cancel.add(ok);
	
	// Ajout des sous-panneaux au panneau principal.
	
	    JPanel tmpane=new JPanel(new BorderLayout());
	    // Each section is wrapped in a BorderLayout panel so that it sits West, Center or East
	    // inside its row of the grid.
	    tmpane.add("West",general);
	    _panel.add(tmpane);
	    
	    JPanel tmpane1=new JPanel(new BorderLayout());
	    tmpane1.add("Center",option);
	    _panel.add(tmpane1);

	    JPanel tmpane2=new JPanel(new BorderLayout());
	    tmpane2.add("East",regexp);
	    _panel.add(tmpane2);
	  
	  
	    // setSize only sets the current size; a parent's layout manager may still resize the
	    // panel.
	    setSize(new Dimension(400,440));
	    
	    add(_panel);
    }


    /**
     * Verifie les expressions regulieres puis met a jour l'apercu.
     */
    public void  Applythisrule() {
	// Runs the same checks as the apply button's handler, with extra console tracing, so code can
	// apply the rule the same way a click does.
	System.out.println("_useREGEXP"+_use_regexp.isSelected());
	 LogFile.println("_useREGEXP"+_use_regexp.isSelected());
		if (_use_regexp.isSelected()) { System.out.println(" Dans useREGEXP selected "+_use_regexp.isSelected());
		    m_option = 0; // OK
		    try { 			
		        String r1=_regexp1.getText();
			LogFile.println("REGEXP1="+r1);
			if (r1.length()==0) throw new NullPointerException();
			
			 
		     RE regex1 = new RE(r1, 0,RESyntax.RE_SYNTAX_EMACS);
		    } catch (REException re) {
			LogFile.println(re);
			_alert.alert(re.getMessage());
			_alert.setVisible(true);
			m_option = 2; // erreur
			
		    }
		    catch (NullPointerException  d) {
			
			    _alert.alert("L expression reguliere de Tag de debut est vide");	
			    _alert.setVisible(true);
			m_option = 2; // erreur
		    }


		    try {
			
			String r2 = _regexp2.getText();			
			LogFile.println("REGEXP1="+r2);
			if (r2.length()==0) throw new NullPointerException();
				    		
			
			RE regex2 = new RE(r2, 0,RESyntax.RE_SYNTAX_EMACS);
		    } catch (REException re) {		       
			_alert.alert(re.getMessage());
			_alert.setVisible(true);
			m_option = 2; // erreur
		    }

		    catch (NullPointerException  d) {
			
			    _alert.alert("L expression reguliere de Tag de fin est vide");	
			    _alert.setVisible(true);
			m_option = 2; // erreur
		    }

		}
		else
		    m_option = 0; // OK
		
		// As in the handler, the preview is posted even when m_option is 2.
		updatePreview();
		
		
	}





    


    /**
     * Builds a rule from the current controls and posts it as an event rather than calling the
     * listener directly, so delivery happens later on the event dispatch thread.
     */
    protected void updatePreview() {

	System.out.println("upDate Preview ");
	SemantiqueRule rule;

	// When nothing is to be done, a default-constructed rule is flagged with setSomething(false)
	// and the scope and pattern controls are not read.
	if (getDoSomething() == false) {
	    rule = new SemantiqueRule();
	    rule.setSomething(false);
	}
	else {
	    // The argument order is scope flags first, then Before on the begin row and Before on the
	    // end row, then the two pattern strings.
	    rule = new SemantiqueRule(getArroundBalise(), getArroundParagraphe(),getArroundDocument(),getArroundRegexp(),getAvantDebut(),_apres_debut.isSelected(),getRegExp1(),getRegExp2());
	    rule.setSomething(true);
	}

	// This panel is the event source, so processEvent below receives the event back and forwards
	// it.
	SemantiquePanelEvent bd = new SemantiquePanelEvent(this, rule);
	Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd);
    }

    /**
     * Registration is unicast: a second call throws TooManyListenersException and keeps the first
     * listener. It is synchronized so that two concurrent calls cannot both pass the null check.
     */
    public synchronized void addSemantiquePanelListener(SemantiquePanelListener l) throws TooManyListenersException {
	if ( listener != null ) {
	    throw new TooManyListenersException();
	}

	listener = l;
    }

    protected void processEvent(AWTEvent evt) {
	// The panel's own events are diverted to the listener and the method returns, so they never
	// reach JPanel's handling; all other events go to super.
	if (evt instanceof SemantiquePanelEvent ) {
	    processSemantiquePanelEvent((SemantiquePanelEvent)evt);
	    return;
	}

	super.processEvent(evt);
    }

    protected void processSemantiquePanelEvent(SemantiquePanelEvent evt) {
	// With no listener registered, the event is silently dropped.
	if (listener != null) {
	    listener.SemantiqueChanged(evt);
	}
    }

}
