/*
 * Shows a modal preferences dialog with four tabs (files, fonts, options, toolbar), loads a
 * Preference object into those widgets through init, and builds a new Preference from the current
 * widget state through getPreference. The OK and Save buttons post a PreferenceEvent on the system
 * event queue; processEvent later catches it and passes it to the one registered
 * PreferenceListener. Save also writes the preference as XML under the "-root" directory. The
 * fonts tab keeps three attribute sets that are switched by a combo box. The toolbar tab keeps a
 * 15-entry Tooletat array that is edited through the row last clicked in its list.
 */
package ihm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.Preference;
import logique.SampleStyle;
import logique.TagStyle;
import logique.TextStyle;

import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;
import myEvent.PreferenceEvent;
import myEvent.PreferenceListener;

import style.FontDialog;

import tools.LogFile;

public class TabbedPreference extends JDialog
{

	/**
	 * Returned by FilePreference.getDefaultDirectorie when the field text is null.
	 */
	static final String DIRECTORIE = "";
	/**
	 * Holds only one listener: each call to addPreferenceListener replaces it. It is transient, so
	 * serializing the dialog leaves it out.
	 */
	transient PreferenceListener listener;
	
	
	// Barre d'onglet de la fenetre de préference
	private JTabbedPane _tabbedPane;

	// La barre d'onglets est constiué de 4 onglets
	private FilePreference _filepreference;
	private StylePreference _stylepreference;
	private OptionPreference _optionpreference;
	private Toolbarconfiguration _toolbarconfiguration;

	/**
	 * Root panel with the tabs in the centre and the button row to the south; the whole panel is
	 * wrapped in a scroll pane.
	 */
	private JPanel _panel; 

	private JButton save;
	private JButton cancel;
	private JButton ok;
	private JButton apply;
	private JScrollPane scrollpane;

	// définition de la dimension de la fenetre préférence
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;

	
	// retourne l'extension de la sélection aux bords des mots
	public boolean getExtendSelect()
	{
		// This getter and the ones below read the live state of the widgets, so they return
		// whatever the user has edited, whether or not it was confirmed.
		return _optionpreference.getExtendSelect().isSelected();
	}

	public void setExtendSelect(boolean selected)
	{
		_optionpreference.getExtendSelect().setSelected(selected);
	} 

	// retourne la visibilité de la balise fermante
	public boolean getBoth()
	{
		return _optionpreference.getEndingBaliseOption().isSelected();
	}

	public void setBoth(boolean selected)
	{
		_optionpreference.getEndingBaliseOption().setSelected(selected);
	} 

	// retourne la valeur de stricte dtd
	public boolean getStrictDTD()
	{
		return _optionpreference.getStrictDTDOption().isSelected();
	}

	public void setStrictDTD(boolean selected)
	{
		_optionpreference.getStrictDTDOption().setSelected(selected);
	}

	// retourne l'etat de la mode visibilité des tags
	public boolean getTagVisibility()
	{
		return _optionpreference.getTagVisibilityOption().isSelected();
	}

	public void setTagVisibility(boolean selected)
	{
		_optionpreference.getTagVisibilityOption().setSelected(selected);
	}

	// retourne la taille de la visibilité du texte xml
	public int getSizeText()
	{
		// The combo items are the strings "10" to "200", so the selected item always parses, for
		// example "50" gives 50.
		return Integer.parseInt((String)_optionpreference.getSizeTextOption().getSelectedItem());
	}

	public void setSizeText(int size)
	{
		// The value is turned into a String because the combo holds String items and matches by
		// equals; with a non-editable combo, a size that is not listed, such as 60, leaves the
		// current selection unchanged.
		_optionpreference.getSizeTextOption().setSelectedItem(Integer.toString(size));
	}

	// retourne la taille de visibilité des tags xml
	public int getSizeTag()
	{
		return Integer.parseInt((String)_optionpreference.getSizeTagOption().getSelectedItem());
	}

	public void setSizeTag(int size)
	{
		_optionpreference.getSizeTagOption().setSelectedItem(Integer.toString(size));
	}


	/**
	 * The set is stored by reference in StylePreference, not copied here.
	 */
	public void setAttributesPlainText(SimpleAttributeSet attributes)
	{
		_stylepreference.setAttributesPlainText(attributes);
	} 
	public void setAttributesTagBody(SimpleAttributeSet attributes)
	{
		_stylepreference.setAttributesTagBody(attributes);
	}
	public void setAttributesSampleText(SimpleAttributeSet attributes)
	{
		_stylepreference.setAttributesSampleText(attributes);
	}

	public TextStyle getAttributesPlainText()
	{
		// Wraps the currently stored set in a new TextStyle on every call.
		return new TextStyle(_stylepreference.getAttributesPlainText());
	}

	public TagStyle getAttributesTagBody()
	{
		return new TagStyle(_stylepreference.getAttributesTagBody());
	}

	public SampleStyle getAttributesSampleText()
	{
		return new SampleStyle(_stylepreference.getAttributesSampleText());
	}

	public Vector getColorDefault()
	{
		return _stylepreference.GetDefaultColor();
	}

	// retourne le répertoire de travail par default
	public String getDefaultDirectorie()
	{
		return _filepreference.getDefaultDirectorie();
	}

	// retourne le fichier DTD par defaut
	public String getDTDFile()
	{
		return _filepreference.getDTDFile();
	}

	// retourne le style par defaut
	public String getDefaultStyle()
	{
		return _filepreference.getDefaultStyle();
	}

	/**
	 * Returns the same array the toolbar tab edits, so later edits are visible to whoever holds
	 * it.
	 */
	public Tooletat[] getToolbarconf()
	{
		return _toolbarconfiguration.getToolbarconf();
	}

	// retourne l'objet preference qui contient tout les paramètres
	// de la fenetre de préférence
	public Preference getPreference()
	{
		// Each argument is read from the widgets at call time; the order must match the Preference
		// constructor's parameters.
		Preference pref=new Preference(getAttributesPlainText(),
				getAttributesTagBody(),
				getAttributesSampleText(),
				getBoth(),
				getDefaultDirectorie(),
				getDTDFile(),
				getColorDefault(),
				getDefaultStyle(),
				getStrictDTD(),
				getToolbarconf(),
				getTagVisibility(),
				getSizeText(),
				getSizeTag(),
				getExtendSelect());
		return pref;
	}

	public void makeit(Preference pref)
	{
		// Posting, not calling the listener directly, delays notification: the event is dispatched
		// later on the event dispatch thread to this dialog, whose processEvent forwards it to the
		// listener.
		PreferenceEvent event=new PreferenceEvent(this,pref);
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
	}


	// Constructeur de la classe TabbedPreference
	public TabbedPreference(JFrame owner, MainFrame mainFrame)
	{
		// Modal: setVisible(true) blocks the caller until one of the buttons hides the dialog.
		super(owner,true);


		// Final local copy so the anonymous listeners below can capture the main frame.
		final MainFrame _MainFrame = mainFrame;

		_panel = new JPanel(new BorderLayout());

		JPanel panel=new JPanel(new FlowLayout(FlowLayout.RIGHT));

		_tabbedPane = new JTabbedPane();

		// Onglets de préférence
		_filepreference = new FilePreference();
		_stylepreference = new StylePreference();
		_optionpreference = new OptionPreference();
		_toolbarconfiguration = new Toolbarconfiguration();

		// Tab titles and order as shown to the user; init and the getters reach each tab through
		// its field, not through its tab index.
		_tabbedPane.addTab("Files",_filepreference);
		_tabbedPane.addTab("Fonts",_stylepreference);
		_tabbedPane.addTab("Options",_optionpreference);
		_tabbedPane.addTab("Toolbar",_toolbarconfiguration);

		_panel.add(_tabbedPane, BorderLayout.CENTER);

		cancel = new JButton("Cancel");
		save = new JButton("Save");
		ok = new JButton("ok");
		apply = new JButton("Apply");

		// The OK handler builds the preference, posts it, pushes the toolbar array straight to the
		// main frame and only then hides the dialog, which releases the modal block.
		ActionListener okListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				Preference pref = getPreference();
				makeit(pref);
				_MainFrame.UpDateToolbar(getToolbarconf());
				setVisible(false);
			}
		};

		ActionListener cancelListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Hides the dialog without posting anything; the widgets keep their edits, so a
				// later getPreference still sees them unless init is called first.
				setVisible(false);
			}
		};

		// Save posts the event like OK but keeps the dialog open, then writes the preference to
		// disk.
		ActionListener saveListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Preference pref = getPreference();
				makeit(pref);
				try
				{
					// The root value is joined directly to "preferences", so it needs a trailing
					// separator: "work/" gives "work/preferences/xmljava.conf" on a system that
					// uses "/".
					String defaulRoot = (String)_MainFrame._argsTable.get("-root");
					String result = new String(defaulRoot+"preferences"+System.getProperty("file.separator")+"xmljava.conf");
					// FileWriter throws IOException itself if the file cannot be opened, for
					// example when the preferences directory does not exist.
					PrintWriter out = new PrintWriter(new FileWriter(result));
					pref.WriteXML(out);
					out.flush();
					out.close();
					// PrintWriter swallows write errors, so checkError is checked after close, and
					// a failure is turned into an IOException whose message is the file path.
					if (out.checkError())
						throw new IOException(result);
				}
				catch(IOException ee)
				{
					// The event was already posted before the write, so the running application
					// takes the new settings even when saving fails.
					LogFile.println(ee);
					JOptionPane.showMessageDialog(TabbedPreference.this,"The preferences were not saved:\n"+ee.getMessage());
				}

			}
		};

		ok.addActionListener(okListener);
		save.addActionListener(saveListener);
		cancel.addActionListener(cancelListener);

		// Buttons are added in this order to a right-aligned flow, so they show as Cancel, ok,
		// Save.
		panel.add(cancel);
		panel.add(ok);
		panel.add(save);

		_panel.add(panel, BorderLayout.SOUTH);

		scrollpane = new JScrollPane(_panel);
		getContentPane().add(scrollpane);

		// The dialog is sized to the preferred size of its content and then locked, so the user
		// cannot resize it.
		pack();
		setResizable (false);

	}

	/**
	 * Copies a Preference into the widgets; a null preference leaves every widget as it is.
	 */
	public void init(Preference pref)
	{
		LogFile.println("TabbedPane::init()");

		if (pref != null)
		{
			setExtendSelect(pref.getExtendSelect());
			setBoth(pref.getBoth());
			setStrictDTD(pref.getStrictDTD());
			setTagVisibility(pref.getTagVisibility());
			// Sizes are matched against the combo strings, so a size that is not in the list keeps
			// the previous choice.
			setSizeText(pref.getTextSize());
			setSizeTag(pref.getTagSize());

			// A missing style keeps whatever set the font tab already holds, which is the
			// black-on-white size-12 default the first time.
			if (pref.getAttributesPlainText() != null)
				setAttributesPlainText(pref.getAttributesPlainText().getAttributes());
			if (pref.getAttributesTagBody() != null)
				setAttributesTagBody(pref.getAttributesTagBody().getAttributes() );
			if (pref.getAttributesSampleText() != null)
				setAttributesSampleText(pref.getAttributesSampleText().getAttributes());

			// The three file fields are set together, and only when all three values are non-null;
			// if any one is null, none of the fields change.
			if (pref.getDTDFile() != null)
				if (pref.getDefaultDirectorie() != null)
					if (pref.getDefaultStyle() != null)
						_filepreference.init(pref.getDTDFile(),
								pref.getDefaultDirectorie(),
								pref.getDefaultStyle());

			// The Toolbar tab takes the state of each tool of the same name.
			Tooletat[] tools = pref.getToolbarconf();
			// Matches each saved tool to a tab entry by name; saved tools with no matching name
			// are ignored, and entries with no saved match keep their built-in state.
			for (int i = 0; i < tools.length; i++)
				for (int j = 0; j < _toolbarconfiguration.tabetat.length; j++)
					if (_toolbarconfiguration.tabetat[j].getNom().equals(tools[i].getNom()))
					{
						// This is Toolbarconfiguration's two-argument setVisible, which changes
						// the stored state only; the check box and combos show it on the next
						// click in the list.
						_toolbarconfiguration.setVisible(j, tools[i].getVisible());
						_toolbarconfiguration.setGroupe(j, tools[i].getGroupe());
						_toolbarconfiguration.setPosition(j, tools[i].getPosition());
					}
		} 
	}

	/**
	 * Shows or hides the scroll pane along with the dialog.
	 */
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		scrollpane.setVisible(visible);
	}

	/**
	 * Packs again once the native peer exists, so the sizes are computed with the real font
	 * metrics.
	 */
	public void addNotify()
	{
		super.addNotify();
		pack();
	}


	// la classe StylePreference  permet de prendre en charge la partie Font Choisissons environne- 
	// -ment le code en couleur du document.

	public class StylePreference extends JPanel implements ActionListener,FontPanelListener
	{
		private JComboBox _type_de_text;
		/**
		 * Label of the set currently being edited; FontChanged writes into the set that this label
		 * names.
		 */
		private String selection;
		private String[] choiceStyle;
		private FontDialog fd;

		/**
		 * The three sets start as separate getDefault results and are later replaced by reference
		 * by FontChanged or the setAttributes methods.
		 */
		SimpleAttributeSet SampleText;
		SimpleAttributeSet TagBody;
		SimpleAttributeSet PlainText;

		public Vector GetDefaultColor() 
		{
			return fd.GetDefaultColor();
		}

		public SimpleAttributeSet getPlainText()
		{
			return PlainText;
		}

		/**
		 * Builds a new set on each call (black on white, size 12), so the three sets never share
		 * one instance.
		 */
		public SimpleAttributeSet getDefault()
		{

			SimpleAttributeSet result = new SimpleAttributeSet();          

			// Mise en place du style par defaut

			StyleConstants.setForeground(result,Color.black);        
			StyleConstants.setBackground(result,Color.white);         
			StyleConstants.setFontSize(result,12);
			return result;
		}


		public StylePreference()
		{
			super(new BorderLayout());

			// permet de definir deux menu du style effets et couleur
			JPanel select_attr = new JPanel(new GridLayout(3,2,10,2));
			select_attr.setBorder(new TitledBorder(new EtchedBorder(), "Effects"));

			JPanel select_color = new JPanel(new GridLayout(2,2,10,2));
			select_color.setBorder(new TitledBorder(new EtchedBorder(), "Colors"));

			String m_font[];             // Font
			String m_fontSizes[];        // Font Size selection

			// make fonts

			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			// Font families come from the local graphics environment, so the list depends on the
			// machine.
			m_font = ge.getAvailableFontFamilyNames();

			m_fontSizes = new String[]
			                         {
					"7","8","9","10",
					"11","12","14",
					"16","18","20",
					"22","24","26",
					"28","32" };


			choiceStyle = new String[]
			                         {"Plain Text","Tag Body","Sample Text"};

			// Starts at "Plain Text", which matches the combo's first item, so the first
			// FontChanged goes to PlainText.
			selection = new String(choiceStyle[0]);

			fd = new FontDialog();
			fd.init(m_font,m_fontSizes);
			// Registers this panel so every change in the font dialog reaches FontChanged.
			fd.addFontPanelListener(this);

			_type_de_text = new JComboBox (choiceStyle);
			_type_de_text.addActionListener(this);

			this.add(_type_de_text, BorderLayout.NORTH);
			this.add(fd,BorderLayout.CENTER);

			SampleText = this.getDefault();

			TagBody = this.getDefault();

			PlainText = this.getDefault();

		}

		/**
		 * Maps a combo label to its stored set; any other label gives null.
		 */
		private SimpleAttributeSet TextToAttr(String text)
		{

			if (text.equals(choiceStyle[0]))
			{ 
				return PlainText;
			}
			else 
				if (text.equals(choiceStyle[1]))
				{
					return TagBody;
				}
				else 
					if (text.equals(choiceStyle[2]))
					{
						return SampleText;
					}

			return null;
		}

		/**
		 * The first two labels pick PlainText or TagBody; every other value, not just "Sample
		 * Text", goes to SampleText.
		 */
		public void FontChanged(FontPanelEvent evt)
		{
			LogFile.println("SELECTION******:"+selection);

			if (selection.equals(choiceStyle[0]))
			{ 
				PlainText = evt.getAttribute();
				LogFile.println("cas 1 plaintext:"+PlainText);
			}
			else 
				if (selection.equals(choiceStyle[1]))
				{
					TagBody = evt.getAttribute();
					LogFile.println("cas 3 TagBody:"+TagBody);
				}
				else 
				{
					SampleText = evt.getAttribute();
					LogFile.println("cas 4 SampleText:"+SampleText);
				}


		}

		/**
		 * JTabbedPane toggles tab visibility when switching tabs, so each time this tab is shown
		 * the font dialog is reloaded with the selected set, including sets replaced by init.
		 */
		public void setVisible(boolean visible)
		{
			super.setVisible(visible);
			fd.setAttributes(TextToAttr(selection));
		}


		/**
		 * The sample and the attributes are loaded before selection is updated; after that, later
		 * FontChanged calls write into the newly chosen set.
		 */
		public void actionPerformed(ActionEvent e) 
		{
			String s = (String)_type_de_text.getSelectedItem();

			fd.set_example(s,TextToAttr(s));
			fd.setAttributes(TextToAttr(s));
			selection = new String(s);

		}


		/**
		 * These setters store the given set by reference and do not update the font dialog; that
		 * happens the next time the tab is shown.
		 */
		public void setAttributesPlainText(SimpleAttributeSet attributes)
		{
			PlainText = attributes;
		} 
		public void setAttributesTagBody(SimpleAttributeSet attributes)
		{
			TagBody = attributes;
		}
		public void setAttributesSampleText(SimpleAttributeSet attributes)
		{
			SampleText = attributes;
		}

		public SimpleAttributeSet getAttributesPlainText()
		{
			return PlainText;
		}

		public SimpleAttributeSet getAttributesTagBody()
		{
			return  TagBody;
		}

		public SimpleAttributeSet getAttributesSampleText()
		{
			return SampleText;
		}
	}


	//  OptionPreference
	// Fournit une interface graphique pour modifier les options standarts de l'application

	public class OptionPreference extends JPanel
	{
		private JCheckBox m_extendSelect;
		private JCheckBox m_endingBalise;
		private JCheckBox m_strictDTD;
		private JCheckBox m_tagVisibilityMode;
		private JComboBox m_sizetext;
		private JComboBox m_sizebalise;

		public OptionPreference() 
		{
			GridBagLayout gridbag = new GridBagLayout();
			// c ends each row (REMAINDER) and adds 20 pixels of height; d keeps the row open, so
			// each size label shares a row with the combo that follows it.
			GridBagConstraints c = new GridBagConstraints();
			GridBagConstraints d = new GridBagConstraints();
			setLayout(gridbag);
			String m_messageSize[];

			// Both combos are built from this same list, and each starts on its first item, "10".
			m_messageSize = new String[] 
			                           {
					"10","20","30","40",
					"50","100","200"
			                           };

			// Only the word-border option starts checked; the other three start unchecked.
			m_extendSelect = new JCheckBox("Extend the selection to the borders of the words",true);
			m_endingBalise = new JCheckBox("Show ending Balises in XML (not recommended)");
			m_strictDTD = new JCheckBox("Allows to insert all the most specific tags");
			m_tagVisibilityMode = new JCheckBox("Hide the unactive tags in the tag list");
			m_sizetext = new JComboBox(m_messageSize);
			m_sizebalise = new JComboBox(m_messageSize);


			JLabel xs  = new JLabel("Text size limit in XML display : ");
			JLabel ts  = new JLabel("Tag size limit in XML display  : ");


			c.gridwidth = GridBagConstraints.REMAINDER; //end row
			c.anchor = GridBagConstraints.WEST;
			c.ipady = 20;  //make this component tall
			d.anchor = GridBagConstraints.WEST;

			gridbag.setConstraints(m_extendSelect, c);
			add(m_extendSelect);
			gridbag.setConstraints(m_endingBalise, c);
			add(m_endingBalise);
			gridbag.setConstraints(m_strictDTD,c);
			add(m_strictDTD);
			gridbag.setConstraints(m_tagVisibilityMode,c);
			add(m_tagVisibilityMode);
			gridbag.setConstraints(xs,d);      
			add(xs);
			gridbag.setConstraints(m_sizetext,c);
			add(m_sizetext);
			gridbag.setConstraints(ts,d);
			add(ts);
			gridbag.setConstraints(m_sizebalise,c);
			add(m_sizebalise);
		}

		public JCheckBox getExtendSelect()
		{
			return m_extendSelect;
		}

		public JCheckBox getEndingBaliseOption()
		{
			return m_endingBalise;
		}

		public JCheckBox getStrictDTDOption()
		{
			return m_strictDTD;
		}

		public JCheckBox getTagVisibilityOption()
		{
			return m_tagVisibilityMode;
		}

		public JComboBox getSizeTextOption()
		{
			return m_sizetext;
		}

		public JComboBox getSizeTagOption()
		{
			return m_sizebalise;
		}
	}



	// Toolbarconfiguration
	// Permet de modifier les toolbars standart de l'application
	// Chaque bouton de la toolbar possede un état :
	// 1.la visibilité
	// 2.son groupe
	// 3.sa position

	public class Toolbarconfiguration extends JPanel
	{
		/**
		 * Row last clicked in the list, shared by the three control listeners; it starts at 0, so
		 * edits made before any click go to the first tool.
		 */
		int index;
		// Liste de Jlist
		JList _listtool;
		JScrollPane _scrollPane;
		JPanel _scrolllist;
		JPanel _etat;
		JPanel _checketat;

		JCheckBox _visible;
		JLabel _Lgroupe;
		JComboBox _groupe;
		JLabel _Lposition;
		JComboBox _position;

		Tooletat _tooletat;
		Tooletat _tooletat1;
		Tooletat _tooletat2;
		Tooletat _tooletat3;
		Tooletat _tooletat4;
		Tooletat _tooletat5;
		Tooletat _tooletat6;
		Tooletat _tooletat7;
		Tooletat _tooletat8;
		Tooletat _tooletat9;
		Tooletat _tooletat10;
		Tooletat _tooletat11;
		Tooletat _tooletat12;
		Tooletat _tooletat13;
		Tooletat _tooletat14;

		/**
		 * Fifteen entries parallel to the item list: list row i is edited through tabetat[i], so
		 * both must keep the same order.
		 */
		Tooletat tabetat[] = new Tooletat[15];

		public Toolbarconfiguration()
		{
			super(new GridLayout(1,2));

			// Noms des outils affichés dans la liste
			String [] item={
					"New Document",
					"Load Texte Document",
					"Load Annotated Document",
					"Save Annotated Document",
					"Load a DTD File",
					"Export to RTF",
					"Export to HTML",
					"Print document",
					"Statistics Line",
					"Valid Document with DTD",
					"Valid Quickly Document",
					"Delete Group Tag",
					"Delete Current Tag",
					"New Style",
					"Copy Style"
			};

			// Built-in state for each tool, kept until init overwrites entries whose names match a
			// saved tool.
			_tooletat = new Tooletat("New Document",true,0,1);
			tabetat[0] = _tooletat ;
			_tooletat1 = new Tooletat("Load Texte Document",true,0,2);
			tabetat[1] = _tooletat1;
			_tooletat2 = new Tooletat("Load Annotated Document",true,0,3);
			tabetat[2] = _tooletat2;
			_tooletat3 = new Tooletat("Save Annotated Document",true,0,4);
			tabetat[3] = _tooletat3;
			_tooletat4 = new Tooletat("Load a DTD File",true,0,5);
			tabetat[4] = _tooletat4 ;

			_tooletat5 = new Tooletat("Export to RTF",false,2,3);
			tabetat[5] = _tooletat5 ;
			_tooletat6 = new Tooletat("Export to HTML",false,2,0);
			tabetat[6] = _tooletat6 ;
			_tooletat7 = new Tooletat("Print Document",true,0,6);
			tabetat[7] = _tooletat7 ;
			_tooletat8 = new Tooletat("Statistics Line",true,0,7);
			tabetat[8] = _tooletat8 ;
			_tooletat9 = new Tooletat("Valid Document with DTD",true,0,8);
			tabetat[9] = _tooletat9 ;
			_tooletat10 = new Tooletat("Valid Quickly Document",true,0,9);
			tabetat[10] = _tooletat10;

			_tooletat11 = new Tooletat("Delete Group Tag",true,1,0);
			tabetat[11] = _tooletat11;
			_tooletat12 = new Tooletat("Delete Current Tag",true,1,1);
			tabetat[12] = _tooletat12;
			_tooletat13 = new Tooletat("New Style",true,2,0);
			tabetat[13] = _tooletat13;
			_tooletat14 = new Tooletat("Copy Style",true,2,1);
			tabetat[14] = _tooletat14;


			_etat = new JPanel();
			_scrolllist = new JPanel();

			// The same GridBagLayout instance lays out both panels.
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints constraints = new GridBagConstraints();
			_etat.setLayout(gbl);
			_scrolllist.setLayout(gbl);

			_listtool = new JList(item);

			MouseListener mouseListener = new MouseAdapter()
			{
				// index is set before getetat runs. setSelectedIndex on the combos fires their
				// action listeners, which write the same values back into tabetat[index], so those
				// writes land on the clicked tool.
				public void mouseClicked(MouseEvent e)
				{
					if(e.getClickCount() == 1)
					{
						index = _listtool.locationToIndex(e.getPoint());
						getetat(index);

					}
				}
			};

			_listtool.addMouseListener(mouseListener);

			// Remplissage de 50 par 20

			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.ipadx = 50;
			constraints.ipady = 20;
			constraints.insets = new Insets (0,0,0,0);
			constraints.weightx = 1.0;
			gbl.setConstraints(_listtool,constraints);
			_scrolllist.add(_listtool);

			_scrollPane = new JScrollPane(_listtool,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// A fixed preferred size of 200 by 500 keeps the list column tall, whatever the number
			// of items.
			_scrollPane.setPreferredSize(new Dimension(200, 500));

			_visible = new JCheckBox("Visible",true);

			_visible.addActionListener(new ActionListener()
					{
				public void actionPerformed (ActionEvent e)
				{
					// Resolves to the two-argument setVisible of this tab, so it updates the
					// stored state of the tool at index.
					setVisible(index,_visible.isSelected());
				}
					}
			);

			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.ipadx = 10;
			constraints.ipady = 10;
			constraints.insets = new Insets (10,0,20,0);
			constraints.weightx = 1.0;
			gbl.setConstraints(_visible,constraints);
			_etat.add(_visible);

			// JLabel groupe
			_Lgroupe = new JLabel("Groupe");
			constraints.gridx = 0;
			constraints.gridy = 2;
			gbl.setConstraints(_Lgroupe,constraints);
			_etat.add(_Lgroupe);

			// JComboBox groupe
			_groupe = new JComboBox();
			// Items 0 to 9, so the selected index equals the group number; a stored group above 9
			// makes setSelectedIndex in getetat throw IllegalArgumentException.
			_groupe.addItem("0");
			_groupe.addItem("1");
			_groupe.addItem("2");
			_groupe.addItem("3");
			_groupe.addItem("4");
			_groupe.addItem("5");
			_groupe.addItem("6");
			_groupe.addItem("7");
			_groupe.addItem("8");
			_groupe.addItem("9");
			_groupe.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setGroupe(index,_groupe.getSelectedIndex());
				}
			}
			);
			constraints.gridx = 1;
			constraints.gridy = 2;
			gbl.setConstraints(_groupe,constraints);
			_etat.add(_groupe);

			// JLabel position
			_Lposition = new JLabel("Position");
			constraints.gridx = 0;
			constraints.gridy = 3;
			gbl.setConstraints(_Lposition,constraints);
			_etat.add(_Lposition);

			// JComboBox position
			_position = new JComboBox();
			// Same 0-to-9 mapping as the group combo, here for the position.
			_position.addItem("0");
			_position.addItem("1");
			_position.addItem("2");
			_position.addItem("3");
			_position.addItem("4");
			_position.addItem("5");
			_position.addItem("6");
			_position.addItem("7");
			_position.addItem("8");
			_position.addItem("9");
			_position.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setPosition(index,_position.getSelectedIndex());
				}
			}
			);
			constraints.gridx = 1;
			constraints.gridy = 3;
			gbl.setConstraints(_position,constraints);
			_etat.add(_position);

			String t="Tool state";
			_etat.setBorder(new TitledBorder(new EtchedBorder(), t) );


			add(_scrollPane);
			add(_etat);

			// JPanel has no pack, so this calls the enclosing dialog's pack.
			pack();

		}

		/**
		 * Loads one tool's stored state into the check box and the two combos.
		 */
		public void getetat(int index)
		{
			_visible.setSelected(tabetat[index].getVisible());
			_groupe.setSelectedIndex(tabetat[index].getGroupe());
			_position.setSelectedIndex(tabetat[index].getPosition());

		}

		public void setVisible(int index,boolean visible)
		{
			tabetat[index].setVisible(visible);
		}

		public void setGroupe(int index ,int groupe)
		{
			tabetat[index].setGroupe(groupe);
		}

		public void setPosition(int index ,int position)
		{
			tabetat[index].setPosition(position);
		}

		/**
		 * Returns the live array, not a copy.
		 */
		public Tooletat[] getToolbarconf()
		{
			return tabetat;
		}
	}



	public class FilePreference extends JPanel implements WindowListener,ActionListener
	{

		JLabel _workingfolder;
		JLabel _default_dtd;
		JLabel _default_style;

		JTextField _default_dtd_field;
		JButton _open1;
		JButton _open2;
		JButton _open3;

		JTextField _workingfolder_field;
		JTextField _default_style_field;
		String dtdfile;

		/**
		 * Finds which Browse button fired by comparing the source; an approved choice puts its
		 * absolute path into the matching field, and cancelling leaves the field unchanged.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			Object source = evt.getSource();

			if (source == _open1)
			{
				JFileChooser chooser = new JFileChooser();
				chooser.setApproveButtonText("Répertoire de travail");
				// The working-folder chooser accepts directories only; the other two choosers use
				// the default mode, which accepts files.
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
				{
					_workingfolder_field.setText(chooser.getSelectedFile().getAbsolutePath());
				}
			}
			else 
				if (source == _open2)
				{
					JFileChooser chooser = new JFileChooser();
					chooser.setApproveButtonText("Choix du fichier...");  
					if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
					{
						_default_dtd_field.setText(chooser.getSelectedFile().getAbsolutePath());
					}
				}    
				else 
					if (source == _open3)
					{
						JFileChooser chooser = new JFileChooser();
						chooser.setApproveButtonText("Choix du fichier...");
						if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
						{
							_default_style_field.setText(chooser.getSelectedFile().getAbsolutePath());
						}   
					} 


		}


		public FilePreference()
		{
			// Three rows, one panel per setting: working folder, default DTD, default style.
			super(new GridLayout(3,1));

			JPanel p = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c1 = new GridBagConstraints();
			GridBagConstraints c2 = new GridBagConstraints();
			GridBagConstraints c3 = new GridBagConstraints();

			p.setLayout(gridbag);

			c1.fill = GridBagConstraints.NONE;
			c1.anchor = GridBagConstraints.WEST;
			// c1 puts the label in column 1 and c3 puts the field in column 30 on the same row; c2
			// puts Browse in column 30 lower down, at row 20, so the button sits under the field.
			c1.gridx = 1;
			c1.gridy = 1;
			c1.weightx = 1.0;

			c2.fill = GridBagConstraints.NONE;
			c2.anchor = GridBagConstraints.WEST;
			c2.gridx = 30;
			c2.gridy = 20;

			c3.fill = GridBagConstraints.NONE;
			c3.anchor = GridBagConstraints.WEST;
			c3.gridx = 30;
			c3.gridy = 1;
			c3.weightx = 1.0;

			_workingfolder = new JLabel("Working Folder");
			_open1 = new JButton("Browse");
			_open1.addActionListener(this);
			_default_dtd = new JLabel("Default DTD");
			_default_style = new JLabel("Default Style");
			_default_dtd_field = new JTextField(25);
			_workingfolder_field  = new JTextField(25);
			_default_style_field = new JTextField(25);

			gridbag.setConstraints(_workingfolder, c1);
			gridbag.setConstraints(_open1, c2);
			gridbag.setConstraints(_workingfolder_field, c3);
			p.add(_workingfolder);
			p.add(_open1);
			p.add(_workingfolder_field);

			add(p);
			p = new JPanel();
			_open2 = new JButton("Browse");
			_open2.addActionListener(this);
			// One GridBagLayout is reused across the three panels; setConstraints stores a copy of
			// the constraints, so reusing c1 to c3 is fine.
			p.setLayout(gridbag);
			gridbag.setConstraints(_default_dtd, c1);
			gridbag.setConstraints(_open2, c2);
			gridbag.setConstraints(_default_dtd_field, c3);
			p.add(_default_dtd);
			p.add(_open2);
			p.add(_default_dtd_field);

			add(p);
			p = new JPanel();
			_open3 = new JButton("Browse");
			_open3.addActionListener(this);
			p.setLayout(gridbag);
			gridbag.setConstraints(_default_style, c1);
			gridbag.setConstraints(_open3, c2);
			gridbag.setConstraints(_default_style_field, c3);
			p.add(_default_style);
			p.add(_open3);
			p.add(_default_style_field);

			add(p);
			dtdfile=new String();
		}

		public void windowClosing( WindowEvent e) {}
		public void windowClosed(WindowEvent e) {}
		public void windowOpened(WindowEvent e) {}
		public void windowIconified(WindowEvent e) {}
		public void windowDeiconified(WindowEvent e) {}
		public void windowActivated(WindowEvent e) {}
		public void windowDeactivated(WindowEvent e) {}




		// Retourne le répertoire de travail
		public String getDefaultDirectorie()
		{
			// An empty field gives the empty string; only a null text falls back to DIRECTORIE.
			String result = _workingfolder_field.getText();

			if (result != null)
			{
				return result;
			}
			else
			{
				return DIRECTORIE;
			}

		}

		// Retourne le dtd par defaut
		public String getDTDFile()
		{
			String result = _default_dtd_field.getText();

			if ( result != null)
			{
				return result;
			}
			else
			{
				return "";
			}
		}

		public String getDefaultStyle()
		{

			String result = _default_style_field.getText();

			if (result != null)
			{
				return result;
			}
			else
			{
				return "";
			}

		}


		/**
		 * Overwrites all three fields at once; TabbedPreference.init calls it only when all three
		 * values are present.
		 */
		public void init(String dtd,String workingFolder,String style)
		{
			LogFile.println("TabbedPreference::init(String "+dtd+")");

			_default_dtd_field.setText(dtd);
			_workingfolder_field.setText(workingFolder); 
			_default_style_field.setText(style);
		}
	} 

	/**
	 * Sets the one listener, and any earlier one is dropped.
	 */
	public synchronized void addPreferenceListener(PreferenceListener l)
	{
		this.listener=l;
	}

	/**
	 * PreferenceEvents stop here and are not passed to the superclass; every other event takes the
	 * normal AWT path.
	 */
	protected void processEvent(AWTEvent evt)
	{
		if(evt instanceof PreferenceEvent)
		{
			processPreferenceEvent((PreferenceEvent)evt);
			return;
		}
		super.processEvent(evt);
	}

	protected void processPreferenceEvent(PreferenceEvent evt)
	{
		// With no listener registered, the posted preference is simply dropped.
		if ( this.listener != null)
		{
			this.listener.PreferenceChanged(evt);
		}
	}
}
