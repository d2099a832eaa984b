/*
 * Main window of an editor in which the user marks spans of a plain text with tags taken from a
 * DTD, styles each tag and saves the result as XML with a companion style file. The frame owns the
 * state that every action reads and replaces: the tag definitions (_listeBalise), the tags placed
 * on the text (_listetag), the DTD tree, the active style name (_select) and the preferences
 * (_pref). main builds the frame, stores the argument table and then calls init, which loads
 * preferences, the DTD, a style and an optional text file. After that, menu and toolbar actions,
 * panel listeners and actionPerformed change that state and refresh the text pane, the tag list
 * and the tag editor panel.
 */
package ihm;

import dialogtool.CopyStyle;
import dialogtool.SmallButton;
import dialogtool.SmallButtonPress;
import dialogtool.WarningPane;
import dialogtool.WhichName;

import gnu.regexp.RE;
import gnu.regexp.REMatch;
import gnu.regexp.RESyntax;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.rtf.RTFEditorKit;

import logique.Balise;
import logique.CoupleHash;
import logique.DocumentProperties;
import logique.EnsembleStyle;
import logique.GraphicStyle;
import logique.ListeBalise;
import logique.ListeTag;
import logique.PColor;
import logique.PFile;
import logique.PFont;
import logique.POption;
import logique.Preference;
import logique.SampleStyle;
import logique.SemantiqueRule;
import logique.Style;
import logique.StyleCollection;
import logique.Tag;
import logique.TagStyle;
import logique.TextStyle;
import logique.Toolbar;
import logique.myColor;
import logique.myToolbar;

import myEvent.ListeTagIhmEvent;
import myEvent.ListeTagIhmListener;
import myEvent.PreferenceEvent;
import myEvent.PreferenceListener;
import myEvent.StyleEditBaliseEvent;
import myEvent.StyleEditBaliseListener;

import print.Printer;

import splash.SplashScreen;

import style.EditStyleDialog;

import tools.LogFile;

import xml.DTDReader;
import xml.DTDTree;
import xml.DefaultHandlerLoadXml;
import xml.GeneralReader;
import xml.GenerateXML;
import xml.SaveHTML;
import xml.XmlChecker;
import xml.XmlNode;

/**
 * One instance listens to the tag editor panel, the preference dialog, the tag list view and every
 * dialog whose commands go through actionPerformed. Each event that changes the document therefore
 * lands in this class, which updates the shared fields and then pushes the new lists back to the
 * views.
 */
public class MainFrame extends JFrame implements StyleEditBaliseListener,
                                                 PreferenceListener,
                                                 ListeTagIhmListener,
                                                 ActionListener
{
  public static boolean MAINDEBUG=true;
  /**
   * Main text pane. Tag creation, paste and search all read its caret and selection offsets
   * (get_debut, get_fin, getSelectionStart), and it repaints the tag highlights from whatever
   * ListeTag it is given.
   */
  protected  TextAreaPane           _text1;
  /**
   * Attribute panel for the selected tag. The two delete actions take the tag to remove from
   * getTag here, so they act on whatever tag was last passed to its init.
   */
  protected  CheckDialog            _text2;
  protected  StyleEditBalise        _styleEditBalise;
  /**
   * Starting folder for every file chooser. Each approved chooser overwrites it with the folder
   * the user browsed to. init and setDefaultDirectorie replace it only with a path that is an
   * existing directory.
   */
  protected  File                   _directorie;
  /**
   * Table built by storeArgs. main must set it before init, because init builds the menus, and
   * every action factory calls makeicon, which reads the "-root" entry. storeArgs always puts that
   * entry in the table.
   */
  protected  Hashtable              _argsTable;
  protected  ListeTagIhm            _listetagihm;
  /**
   * Shows the XML text produced by the last validation run. _compilresult below shows either the
   * checker's line and message or "Perfect Compilation".
   */
  protected  WarningPane            _compilxml;
  protected  WarningPane            _compilresult;

  protected  TabbedPane             _tabbed;

  /**
   * Style editing dialog. repaint_mypanel reads its cancel flag and, when it is set, puts the
   * dialog's earlier ensemble back into _listeBalise.
   */
  protected  EditStyleDialog EditStyle;
  /**
   * DTD structure, replaced each time a DTD is read. It supplies the child names allowed under a
   * tag (getUnder), the name of the tag that should enclose a given tag (getSuperieur) and the
   * input for XML and HTML generation.
   */
  protected  DTDTree        _dtdtree;
  /**
   * Name of the active style set. It starts as "default" and is changed by ActiveStyle, AddStyle,
   * LoadDocument3, LoadFileDTD and DeleteStyle. The save, edit and export actions all pick the
   * ensemble to use by this name.
   */
  protected  String         _select;
  /**
   * Tag definitions with their styles and attribute lists. On load, each Tag in _listetag is
   * rebound to the matching instance here, so styles and attributes are shared between the
   * definition and every placed tag.
   */
  protected  ListeBalise    _listeBalise;

  /**
   * Holds _toolBar followed by _toolbarstyle. The rebuild methods add them in that order so that
   * the style selector stays to the right of the buttons.
   */
  protected  JPanel                 ToolPanel;
  protected  JToolBar               _toolBar;
  protected  ToolbarStyle           _toolbarstyle;
  protected  JMenuBar               _menuBar;
  /**
   * Tags placed on the current text. Most actions replace the whole object rather than edit it, so
   * each replacement is followed by SetTag or repaintTag to hand the new list to the views.
   */
  protected  ListeTag               _listetag;
  /**
   * Status label. It appears on the toolbar only when the toolbar configuration contains an entry
   * named "Statistics Line".
   */
  protected  JLabel                 _status;
  /**
   * Strictness flag taken from the preferences and passed to getUnder whenever the allowed child
   * tags are computed.
   */
  protected  boolean                _strictDTD;
  /**
   * Path of the DTD in use. It is written into generated XML and into .sav and .xmldoc files, and
   * it is read back from them.
   */
  protected  String                 _dtdfile;

  protected  DTDValidator           _dtdvalidator;

  protected  JSplitPane             _split1;
  protected  JSplitPane             _split2;
  protected  JSplitPane             _split3;

  /**
   * Copy Balise is enabled only by select, which also sets _selectione, and it is disabled again
   * by UpDateChild(int,boolean). Paste Balise is enabled once a copy has been made.
   */
  protected  JMenuItem copier_balise;
  protected  JMenuItem coller_balise;

  protected  boolean copie_balise=false;
  /**
   * Last tag passed to select. Copy Balise reads its name and Paste Balise reads its size and tag,
   * so both actions depend on select having run first.
   */
  protected  Tag     _selectione    ;
  protected  JSplitPane _split4;

  /**
   * initStyleButton replaces this button together with its menu item, removing the old item from
   * mBalise before adding the new one.
   */
  protected  StyleButton _style_bouton;
  protected  JMenu mBalise;
  protected  JMenuItem  _style_Item;
  protected  SearchDialog _searchdialog;
  /**
   * Reset to false when the Find dialog opens or a search is cancelled. The first search that has
   * "from top" checked then starts at offset 0 and sets this flag, so later searches continue from
   * the caret.
   */
  protected  boolean recherche_en_cours=false;

  /**
   * Created inside create_JMenuBar. init relies on this when the preference file cannot be read,
   * because it then takes the default preferences from this dialog.
   */
  protected  TabbedPreference _tabbedPref;

  protected  JComboBox  Combostyle     ;
  protected  Vector            Style_Hist    ;
  /**
   * Ensembles read next to a .XML document. It is reset to an empty vector by init and by every
   * annotated-document load.
   */
  protected  Vector            saveEnsemble  ;

  /**
   * The new-style and copy-style dialogs are created by their actions. actionPerformed reads their
   * values only on the OK and CANCEL commands, which can arrive only after the matching action has
   * created the dialog.
   */
  protected  WhichName         name          ;
  protected  CopyStyle         Copy          ;
  /**
   * Set to true when Find opens and to false after a FIND command has run. While it is true, "next
   * Find" (Ctrl+G) does nothing, so Ctrl+G cannot search before a search string has been entered.
   */
  protected  boolean verrou;
  /**
   * Handshake between SaveAs and quit_dialog. SaveAs sets it on cancel or on a write error, and
   * the quit dialog reads it to decide whether to exit, then resets it.
   */
  protected boolean bCancelSave=false;
  /**
   * Non-null once init has run, either loaded from xmljava.conf or taken from _tabbedPref.
   * PreferenceChanged replaces it.
   */
  protected Preference  _pref;
  protected AttributsBaliseDialog AttributsBalise;
  protected String sFileName; // Nom du fichier d'entrée
  protected String sFileNameStyle; // Nom du fichier de style

  // Paquetages dont les classes peuvent etre relues depuis un fichier .sav ou .xmldoc
  private static final String[] SERIAL_PACKAGES = {
    "java.", "javax.", "logique.", "ihm.", "dialogtool.", "myEvent.",
    "xml.", "style.", "tools.", "print.", "splash.", "gnu.regexp."
  };

  /**
   * Wraps a stream in an ObjectInputStream that refuses to resolve classes outside the listed
   * package prefixes. Load and LoadDocument read .sav and .xmldoc files only through this method.
   */
  private static ObjectInputStream openObjectStream(InputStream in) throws IOException
  {
    // Overriding resolveClass means the check runs for every class descriptor met in the stream,
    // including those of nested objects and array element types.
    return new ObjectInputStream(in) {
      protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name = desc.getName();
        // Array names are reduced to their element type. For example, "[[Llogique.Balise;" has its
        // last '[' at index 1, leaves "Llogique.Balise;", and becomes "logique.Balise" once the L
        // and ; are stripped.
        int dim = name.lastIndexOf('[');
        if (dim >= 0) {
          name = name.substring(dim + 1);
          // Arrays of primitives, such as "[I", have no class name after the brackets and are
          // resolved at once.
          if (!(name.startsWith("L") && name.endsWith(";")))
            return super.resolveClass(desc);
          name = name.substring(1, name.length() - 1);
        }
        // Plain prefix match on the class name. "javax." is listed separately because
        // "javax.swing..." does not start with "java.". "ihm." covers this package's own classes.
        for (int i = 0; i < SERIAL_PACKAGES.length; i++)
          if (name.startsWith(SERIAL_PACKAGES[i]))
            return super.resolveClass(desc);
        // A rejected class makes readObject throw. The load actions catch the exception and log
        // it, keeping whatever fields they had already replaced before the call.
        throw new InvalidClassException(name, "class not allowed in document");
      }
    };
  }

  /**
   * Entry point. It parses the arguments, shows the splash, builds the frame, then stores the
   * argument table and runs init in that order. Any Throwable, such as one from a flag given
   * without a value, is printed and the program returns.
   */
  public static void main(String[]argv)
  {
    try {
      Hashtable defaultParams = storeArgs(argv);
      SplashScreen splash1 = new SplashScreen(defaultParams,true);
      splash1.finalize();
      // The constructor only builds components. Reading files happens in init, which needs
      // _argsTable, so the table is assigned between the two calls.
      MainFrame m = new MainFrame();
      m._argsTable=defaultParams; // A sauver sans quoi la preference de chemin en cas de CANCEL seront mauvaise.
      m.init(defaultParams);
      // With DO_NOTHING_ON_CLOSE, closing the window only runs windowClosing, which opens
      // quit_dialog. The frame never disposes itself.
      m.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    }
    catch(Throwable t) {
      System.out.println(t);
    }
  }

  /**
   * Builds the component tree and window geometry without reading any file. Menus, toolbar,
   * preferences and DTD are set up later by init.
   */
  public MainFrame()
  {
    _select=new String("default");

    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int height_screen=d.height;
    int width_screen=d.width;
    // The window is placed at 10% and sized to 80% of the screen. For example, on a 1920x1080
    // screen it starts at (192,108) with a size of 1536x864.
    float pourcent=0.1f;
    //*** Gestion Position de la fentre ***
    Point p = new Point((int)(width_screen*pourcent),(int)(height_screen*pourcent));
    setLocation(p);
    setSize((int)(width_screen*8*pourcent),(int)(height_screen*8*pourcent));
    _directorie=new File(".");


    // Created before the panels because repaint_mypanel, called during init, reads its cancel
    // flag.
    EditStyle=new EditStyleDialog(this);

    _status     = new JLabel();
    _listetag   = new ListeTag();
    _text1      = new TextAreaPane(this);
    _text2      = new CheckDialog(this);

    _styleEditBalise=new StyleEditBalise(this);
    try {
      // Registers the frame so that a tag chosen in the editor panel reaches BaliseInserted and is
      // placed on the current selection.
      _styleEditBalise.addStyleEditBaliseListener(this);
    }
    catch(Exception gg) {
        LogFile.println(gg);
      }

    _listetagihm    =new ListeTagIhm(this);

    _compilresult   =new WarningPane("");
    _compilxml      =new WarningPane("");

    _searchdialog   =new SearchDialog(this);

    // Tag-list selections and activations come back through ListeTagIhmChange.
    _listetagihm.addListeTagIhmListener(this);

    try {
      // Layout: the left side stacks the text pane above the tabs (list, result, XML), and the
      // right side stacks the attribute panel above the tag editor panel. The horizontal split
      // joins the two sides.
      _split1= new JSplitPane(JSplitPane.VERTICAL_SPLIT,

                              _text2,
                              _styleEditBalise);
      // Proportional divider positions set before the window is shown do not stick in Swing.
      // OnSize sets them again when the window opens or is restored.
      _split1.setDividerLocation(0.5);

      _tabbed=new TabbedPane(_listetagihm,_compilresult,_compilxml);

      _split2= new JSplitPane(JSplitPane.VERTICAL_SPLIT,_text1,_tabbed);

      _split2.setDividerLocation(0.75);

      _split3= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,_split2,_split1);

      _split3.setDividerLocation(0.75);

      // Closing goes through the quit confirmation. Opening and de-iconifying re-apply the divider
      // proportions.
      addWindowListener(new WindowAdapter () {
              public void windowClosing(WindowEvent e) {
                quit_dialog();
              }
              public void windowDeiconified(WindowEvent e) {
                OnSize();
              }

              public void windowOpened(WindowEvent e) {
                OnSize();
              }
            });

      _dtdvalidator =new DTDValidator(this)       ;

      getContentPane().add(_split3,BorderLayout.CENTER);
    }
    catch(Exception e) {
      // A failure while building the split panes ends the program, since no layout exists to fall
      // back on.
      LogFile.println("Erreur D'initialisation des splitting pane");
      System.exit(0);
    }


  }

  /**
   * Second half of start-up; it must run after the constructor and after _argsTable is set. It
   * builds the menus, loads preferences, then the DTD, toolbar and style, and finally the text
   * file given on the command line. Each stage catches its own errors and shows a message, so a
   * missing file does not stop the remaining stages.
   */
  public void init(Hashtable commandLine){
    // Must come first. It creates _tabbedPref, which the preference fallback uses, and mBalise,
    // which initStyleButton needs.
    _menuBar  = create_JMenuBar();

    setJMenuBar(_menuBar);

    setVisible(true);


    // Gérrer les paramètres
    // Fichier texte
    // Fichier Style
    // Fichier DTD
    //*********************Partie de preference
    String defaulRoot = (String)commandLine.get("-root");
    String separator = System.getProperty("file.separator");
    // Preferences are always read from the root's "preferences" folder. For example, root
    // "/opt/ed/" gives "/opt/ed/preferences/xmljava.conf"; with no -root the path is relative to
    // the working directory.
    String defaultPrefs = defaulRoot+"preferences"+separator+"xmljava.conf";

    String defaulTextFile = (String)commandLine.get("-text"); // File.txt
    String defaulDTDFile  = (String)commandLine.get("-dtd");  // Truc.Dtd
    String defaulStyleFile = (String)commandLine.get("-style"); // File.Style

    // The dividers are set only after setVisible, because proportional positions need a realized
    // split pane.
    repaint();
    OnSize();
    repaint();

    try {
      //Elements permettant de charger la 'preference'
      // Define xml File
      FileReader t = new FileReader(defaultPrefs);
      // GeneralReader builds objects from the XML only for the types registered here, so every
      // class that can appear in xmljava.conf must be added before lect.
      GeneralReader reader = new GeneralReader();
      reader.AddSerialisable(new Preference());
      reader.AddSerialisable(new myColor());
      reader.AddSerialisable(new SemantiqueRule());
      reader.AddSerialisable(new myToolbar());
      reader.AddSerialisable(new Toolbar());
      reader.AddSerialisable(new PColor());
      reader.AddSerialisable(new PFont());
      reader.AddSerialisable(new POption());
      reader.AddSerialisable(new PFile());
      reader.AddSerialisable(new TextStyle());
      reader.AddSerialisable(new TagStyle());
      reader.AddSerialisable(new SampleStyle());
      reader.lect(t);
      _pref = (Preference)reader.getResultat();
      t.close();
    }
    catch(Exception e) {
      JOptionPane.showMessageDialog(this,"Unable to load the preferences ...\n"
        + "The file 'xmljava.conf in the directory 'preferences'\nis missing or damaged");
      // Fallback when the file is missing or unreadable: the default preferences held by the
      // dialog built in create_JMenuBar.
      _pref = _tabbedPref.getPreference();
      }

    // Si pas de fichier DTD ou fichier style
    if (defaulDTDFile == null)
      defaulDTDFile = new String(defaulRoot+_pref.getDTDFile());
    // The style file gets the same default from the preferences when -style is absent. Its
    // extension later decides how it is read.
    if (defaulStyleFile == null)
      defaulStyleFile = new String(defaulRoot+_pref.getDefaultStyle());

      // By this point defaulDTDFile is never null, so the DTD is always read here. Any exception
      // in this block, including one from the toolbar build, produces the DTD error message.
      try {
        //Si dTD n'est pas en ligne -dtd
        if (defaulDTDFile!=null)
        {
          // LectDTD fills _listeBalise and _dtdtree. The style toolbar is created only afterwards.
          LectDTD(defaulDTDFile);
          _toolbarstyle=new ToolbarStyle(this);
          Style_Hist=new Vector();
        }
        saveEnsemble=new Vector();
        // Built from the toolbar layout stored in the preferences. initStyleButton right after
        // needs both this toolbar and mBalise.
        _toolBar  = createToolBar(_pref.getToolbarconf());
        initStyleButton();

        ToolPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        ToolPanel.add(_toolBar);

        // The style selector is given a fixed preferred size so that the left-aligned FlowLayout
        // keeps it beside the buttons.
        _toolbarstyle.setPreferredSize(new Dimension(130,28));

        ToolPanel.add(_toolbarstyle);
        getContentPane().add(ToolPanel, BorderLayout.NORTH);
        setVisible(true);
      }
      catch(Exception e) {
        JOptionPane.showMessageDialog(this,"The DTD given in the parameter \n-dtd "+
                                      "cannot be read");
        }
      try {
        // Recuperation du repertoire de travail par defaut dans preference.conf
        String defaultWorking = _pref.getDefaultDirectorie();
        // The working folder from the preferences replaces _directorie only if it exists as a
        // directory; otherwise the "." set by the constructor stays.
        File f  = new File(defaultWorking);
        if (f.isDirectory())
          _directorie=f;
        }
        catch(Exception e){}

        try {
          Vector mcolor=_pref.getColorDefault();
          // Applied before the style is read so that the text and tag views already use the
          // preference fonts.
          setPreference();
          _tabbedPref.init(_pref);

          // The extension chooses the reader: ".Style" or ".style" is read as a collection of
          // which only the first ensemble is used, and ".xmlStyle" as a single ensemble. Any other
          // extension loads no style.
          if (defaulStyleFile.endsWith(".Style") ||
              defaulStyleFile.endsWith(".style"))
          {
              StyleCollection collection=Read_Style(new File(defaulStyleFile));
              //ajoute l'ensemble du style lu dans le 'Style'
              AddStyle((EnsembleStyle)collection.get(0));
          }
          else if (defaulStyleFile.endsWith(".xmlStyle"))
            {
              // After AddStyle, the ensemble is also passed to _listeBalise.AddStyle a second
              // time.
              EnsembleStyle ensemble=Read_xmlStyle(new File(defaulStyleFile));
              AddStyle(ensemble);
              _listeBalise.AddStyle(ensemble);
            }
            // Mettre a jour les styles ... HISTORIQUE
            setPreference();
            // The editor panel is refreshed here only when the preferences return a colour vector.
            if (mcolor!=null)
            {
              initDefaultColorDialog(mcolor);
              _styleEditBalise.UpDate(_listeBalise);
            }
            setTitle("Untitled document");
            repaint_mypanel();
          }
          catch(Exception e) {
            JOptionPane.showMessageDialog(this,"The file given in the parameter \n-style "+
                                          "cannot be read");
            }
            // The -text file is loaded last, so its tags start empty against the DTD and style
            // loaded above. A missing or unreadable file only shows a message.
            if (defaulTextFile!=null)
            {
              File fChoosen = new File(defaulTextFile);
              if (fChoosen.canRead())
              {
                try {
                  // loadTextFile returns at once and does the loading later on the event thread,
                  // so its errors are printed there and never reach this catch.
                  loadTextFile(fChoosen);
                }
                catch(Exception e) {
                  JOptionPane.showMessageDialog(this,"Error during reading of the text file\n");
                  }
                }
                else
                {
                JOptionPane.showMessageDialog(this,"The text file given in the parameter \n-text "+
                                                  "cannot be found");
                }
              }
            }

            public TabbedPreference getTabbedPreference()
            {
              return _tabbedPref;
            }

            public ListeBalise getlistebalise()
            {
              return _listeBalise;
            }

            public Vector GetDefaultColor() {
              return new Vector();
            }

            public void initDefaultColorDialog(Vector v)
            {
            }

            public String getDTDFile()
            {
              return _dtdfile;
            }

            public String getDefaultDirectorie()
            {
              return _directorie.getAbsolutePath();
            }

            /**
             * Accepts only a path that exists as a directory; any other value leaves _directorie
             * unchanged. A null path makes the File constructor throw, and that is logged.
             */
            public void setDefaultDirectorie(String s)
            {
              try {
                File f = new File(s);
                if (f.isDirectory())
                  _directorie= f;
                }
                catch(Exception ee) {
                  LogFile.println("SETDEFAULTDIRECTORUE   "+s+" n est pas valide");
                  }
                }

                /**
                 * Icon path relative to the root. For example, root "" and "export.gif" give
                 * "icons/export.gif", resolved against the working directory.
                 */
                private String makeicon(String icon)
                {
                  String defaulRoot = (String)_argsTable.get("-root");
                  return defaulRoot+"icons"+System.getProperty("file.separator")+icon;
                }

                /**
                 * Same scheme for the preferences folder. The resulting path is logged before it
                 * is returned.
                 */
                private String makepref(String filename)
                {
                  String defaulRoot = (String)_argsTable.get("-root");
                  String result = defaulRoot+"preferences"+System.getProperty("file.separator")+filename;
                  LogFile.println("LECTURE DE "+result);
                  return result;
                }

                /**
                 * Save path used by the quit dialog: it writes the generated XML and the active
                 * style as two files. Errors and cancellation are reported through bCancelSave
                 * instead of exceptions, and the wait cursor is reset on every exit.
                 */
                private void SaveAs()
                {
                  SimpleFilter m_txtFilter = new SimpleFilter("XML","XmlViewer SaveFile");
                  final JFileChooser m_chooser = new JFileChooser();
                  m_chooser.setCurrentDirectory(_directorie);
                  m_chooser.addChoosableFileFilter(m_txtFilter);
                  m_chooser.setFileFilter(m_txtFilter);
                  this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                  Thread runner = new Thread()
                  {
                    public void run() {
                      // Cancelling sets bCancelSave, so the quit dialog stays open instead of
                      // exiting.
                      if (m_chooser.showSaveDialog(MainFrame.this)!=JFileChooser.APPROVE_OPTION)
                      {
                        bCancelSave=true;
                        MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        return ;
                      }
                      repaint();
                      _directorie=m_chooser.getCurrentDirectory();
                      File fChoosen;
                      File fChoosenStyle;
                      // The check is case-sensitive. "notes" becomes "notes.XML" plus
                      // "notes.Style"; "notes.XML" keeps its name and its style file is
                      // "notes.Style"; "notes.xml" becomes "notes.xml.XML".
                      if (!m_chooser.getSelectedFile().getAbsolutePath().endsWith(".XML"))
                      {
                        fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath()+".XML");
                        fChoosenStyle= new File(m_chooser.getSelectedFile().getAbsolutePath()+".Style");
                      }
                      else
                      {
                        fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath());
                        // The last four characters (".XML") are cut before ".Style" is added, so
                        // the style file sits next to the XML with the same base name.
                        fChoosenStyle= new File(m_chooser.getSelectedFile().getAbsolutePath().
                                                substring(0,m_chooser.getSelectedFile().getAbsolutePath().length()-4)+".Style");
                      }
                      try {
                        FileWriter t;
                        PrintWriter pr;
                        // The document text, the placed tags, the DTD path and the DTD tree are
                        // turned into one XML string and written in full.
                        t=new FileWriter(fChoosen);
                        pr=new PrintWriter(t,true);
                        pr.print(GenerateXML.MethodeGenerateXML(_text1.getDocument(),
                                                                _listetag,
                                                                _dtdfile,
                                                                _dtdtree));
                        pr.close();
                        t.close();
                        t=new FileWriter(fChoosenStyle);
                        pr=new PrintWriter(t,true);
                        // Only the active ensemble, looked up by _select, is wrapped in a new
                        // collection and written. Other style sets are not saved.
                        EnsembleStyle ensemble=_listeBalise.getEnsembleStyle(_select);
                        StyleCollection collection=new StyleCollection();
                        collection.addEnsembleStyle(ensemble);
                        collection.WriteXML(pr);
                        pr.close();
                        t.close();
                      }
                      catch(Exception ex) {

                        LogFile.println(ex);
                        JOptionPane.showMessageDialog(MainFrame.this,"Error during writing of the file\n"+ex);
                        bCancelSave=true;
                        MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        return ;
                        }
                        MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        MainFrame.this.setTitle(fChoosen.getName());
                        sFileName=fChoosen.getName();
                      }

                    };

                    // Calling run rather than start executes the body on the calling thread. The
                    // chooser and both writes therefore finish before SaveAs returns, which
                    // quit_dialog relies on when it reads bCancelSave.
                    runner.run();

                  }

                  /**
                   * Menu and toolbar action with the same naming and writing steps as SaveAs. It
                   * differs in that it neither sets bCancelSave nor records sFileName.
                   */
                  private Action SaveFile()
                  {

                    ImageIcon iconOpen = new ImageIcon(makeicon("export.gif"));

                    Action toto =new  AbstractAction("Save Annotated Document",iconOpen) {
                              public void actionPerformed(ActionEvent e) {
                                SimpleFilter m_txtFilter = new SimpleFilter("XML","XmlViewer SaveFile");
                                final JFileChooser m_chooser = new JFileChooser();
                                m_chooser.setCurrentDirectory(_directorie);
                                m_chooser.addChoosableFileFilter(m_txtFilter);
                                m_chooser.setFileFilter(m_txtFilter);
                                MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                Thread runner = new Thread(){
                                          public void run()
                                          {
                                            if (m_chooser.showSaveDialog(MainFrame.this)!=JFileChooser.APPROVE_OPTION)
                                            {
                                              MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                              return ;
                                            }
                                            repaint();
                                            _directorie=m_chooser.getCurrentDirectory();
                                            File fChoosen;
                                            File fChoosenStyle;
                                            // Same case-sensitive rule: the .XML suffix is added
                                            // unless already present, and the style file takes the
                                            // base name plus ".Style".
                                            if (!m_chooser.getSelectedFile().getAbsolutePath().endsWith(".XML"))
                                            {
                                              fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath()+".XML");
                                              fChoosenStyle= new File(m_chooser.getSelectedFile().getAbsolutePath()+".Style");
                                            }
                                            else
                                            {
                                              fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath());
                                              fChoosenStyle= new File(m_chooser.getSelectedFile().getAbsolutePath().
                                                                      substring(0,m_chooser.getSelectedFile().getAbsolutePath().length()-4)+".Style");
                                            }
                                            try {
                                              FileWriter t;
                                              PrintWriter pr;
                                              t=new FileWriter(fChoosen);
                                              pr=new PrintWriter(t,true);
                                              pr.print(GenerateXML.MethodeGenerateXML(_text1.getDocument(),
                                                                                      _listetag,
                                                                                      _dtdfile,
                                                                                      _dtdtree));
                                              pr.close();
                                              t.close();
                                              t=new FileWriter(fChoosenStyle);
                                              pr=new PrintWriter(t,true);
                                              EnsembleStyle ensemble=_listeBalise.getEnsembleStyle(_select);
                                              StyleCollection collection=new StyleCollection();
                                              collection.addEnsembleStyle(ensemble);
                                              collection.WriteXML(pr);
                                              pr.close();
                                              t.close();
                                            }
                                            catch(Exception ex) {

                                              LogFile.println(ex);
                                              JOptionPane.showMessageDialog(MainFrame.this,"Error during writing of the file\n"+ex);
                                              MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                              return ;
                                              }
                                              MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                              MainFrame.this.setTitle(fChoosen.getName());
                                            }

                          };

                          // run is called directly, so the dialog and the writes happen on the
                          // event thread that fired the action.
                          runner.run();
                        }
                  };

                  return toto;
                }

                /**
                 * Action that writes the DTD path and the whole tag definition list as a Java
                 * serialization stream. Load reads the same two items in the same order.
                 */
                private Action Save()
                {
                  ImageIcon iconOpen = new ImageIcon(makeicon("saveb.gif"));

                  Action toto =new  AbstractAction("Save Balise ",iconOpen)  {
                            public void actionPerformed(ActionEvent e) {
                              try {
                                PrintWriter h= new PrintWriter(new FileOutputStream("test.xml"));
                                h.close();

                                SimpleFilter m_txtFilter = new SimpleFilter("sav","XmlViewer SaveFile");
                                JFileChooser m_chooser = new JFileChooser();
                                m_chooser.setCurrentDirectory(_directorie);
                                m_chooser.addChoosableFileFilter(m_txtFilter);
                                m_chooser.setFileFilter(m_txtFilter);
                                MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                if(m_chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION) {
                                  // ".sav" is always appended, so choosing "a.sav" produces
                                  // "a.sav.sav".
                                  File fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath()+".sav");
                                  _directorie=m_chooser.getCurrentDirectory();
                                  //OBJECTSTREAM
                                  FileOutputStream ostream = new FileOutputStream(fChoosen);
                                  ObjectOutputStream p = new ObjectOutputStream(ostream);
                                  // Order matters: Load reads the UTF string first and then one
                                  // object.
                                  p.writeUTF(_dtdfile);
                                  p.writeObject(_listeBalise);
                                  p.close();
                                }
                                MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                              } catch(Exception s) {  LogFile.println(s);}
                          }
                    };

                    return toto;}

                  /**
                   * Writes the active style set to preferences/default.style under the root,
                   * overwriting that file. Errors are only logged.
                   */
                  private Action SaveDefaultStyle()
                  {
                    ImageIcon iconOpen = new ImageIcon(makeicon("saveStyle.gif"));
                    Action toto =new  AbstractAction("Save style in 'default.style' ",iconOpen)  {
                              public void actionPerformed(ActionEvent e) {
                                try {
                                  EnsembleStyle ensemble=_listeBalise.getEnsembleStyle(_select);
                                  StyleCollection collection=new StyleCollection();
                                  collection.addEnsembleStyle(ensemble);
                                  PrintWriter pr = new PrintWriter(new FileOutputStream(makepref("default.style")));
                                  collection.WriteXML(pr);
                                  pr.close();
                                }
                                catch(Exception s) {
                                  LogFile.println(s);
                                  }
                                }
                          };

                          return toto;}

                        /**
                         * Serializes the DTD path, the tag definitions, the placed tags and the
                         * raw text to a ".xmldoc" file. LoadDocument reads them back in exactly
                         * this order.
                         */
                        private Action SaveDocument()
                        {
                          ImageIcon iconOpen = new ImageIcon(makeicon("file_save.gif"));

                          Action toto =new  AbstractAction("Save annotated document...",iconOpen)     {
                                    public void actionPerformed(ActionEvent e) {
                                      try {
                                        SimpleFilter m_txtFilter = new SimpleFilter("xmldoc",
                                                                                    "XmlViewer SaveFile");
                                        JFileChooser m_chooser = new JFileChooser();
                                        m_chooser.setCurrentDirectory(_directorie);
                                        m_chooser.addChoosableFileFilter(m_txtFilter);
                                        m_chooser.setFileFilter(m_txtFilter);
                                        MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                                        if(m_chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION) {
                                          File fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath()+".xmldoc");
                                          _directorie=m_chooser.getCurrentDirectory();
                                          //OBJECTSTREAM
                                          FileOutputStream ostream = new FileOutputStream(fChoosen);
                                          ObjectOutputStream p = new ObjectOutputStream(ostream);
                                          p.writeUTF(_dtdfile);
                                          p.writeObject(_listeBalise);
                                          p.writeObject(_listetag);
                                          // writeUTF throws when the text's modified UTF-8 form
                                          // exceeds 65535 bytes. The exception is logged by the
                                          // catch below.
                                          p.writeUTF(_text1.getDocument());
                                          p.close();
                                        }
                                        MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                      } catch(Exception s) { LogFile.println(s);}
                                    }
                              };

                              return toto;}

                            private Action SaveDocument2()
                            {
                              ImageIcon iconOpen = new ImageIcon(makeicon("file_save.gif"));

                              Action toto =new  AbstractAction("Save annotated document .",iconOpen)     {
                                        public void actionPerformed(ActionEvent e) {
                                          try {

                                            SimpleFilter m_txtFilter = new SimpleFilter("xml",
                                                                                        "XmlViewer SaveFile");
                                            JFileChooser m_chooser = new JFileChooser();
                                            m_chooser.setCurrentDirectory(_directorie);
                                            m_chooser.addChoosableFileFilter(m_txtFilter);
                                            m_chooser.setFileFilter(m_txtFilter);
                                            MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                                            if(m_chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION) {
                                              File fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath()+".xml");
                                              _directorie=m_chooser.getCurrentDirectory();

                                              PrintWriter ostream =  new PrintWriter( new FileOutputStream(fChoosen));
                                              ostream.flush();
                                              ostream.close();
                                            }
                                            MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                          } catch(Exception s) { LogFile.println(s);}
                                        }
                                  };

                                  return toto;}

                                /**
                                 * Restores the DTD path and tag definitions written by Save, then
                                 * rebuilds the style button and editor panel from the restored
                                 * list.
                                 */
                                private Action Load()
                                {
                                  ImageIcon iconOpen = new ImageIcon(makeicon("openb.gif"));
                                  Action toto =new  AbstractAction("Load balise ",iconOpen)        {
                                            public void actionPerformed(ActionEvent e)         {
                                              try {
                                                SimpleFilter m_txtFilter = new SimpleFilter("sav","XmlViewer SaveFile");
                                                JFileChooser m_chooser = new JFileChooser();
                                                m_chooser.setCurrentDirectory(_directorie);
                                                m_chooser.addChoosableFileFilter(m_txtFilter);
                                                m_chooser.setFileFilter(m_txtFilter);
                                                MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                                if (m_chooser.showOpenDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION) {
                                                  File fChoosen = m_chooser.getSelectedFile();
                                                  _directorie=m_chooser.getCurrentDirectory();
                                                  FileInputStream  istream = new FileInputStream (fChoosen);
                                                  // Only classes from the allowed packages can be
                                                  // restored from the file.
                                                  ObjectInputStream p = openObjectStream(istream);
                                                  // Reads in the order Save wrote them. If readObject
                                                  // then fails, _dtdfile has already been replaced and
                                                  // _listeBalise is the fresh empty list.
                                                  _dtdfile=p.readUTF();
                                                  _listeBalise= new ListeBalise();
                                                  _listeBalise=(ListeBalise)p.readObject();
                                                  // The style button is built from _listeBalise, so it
                                                  // must be rebuilt after the list is replaced.
                                                  initStyleButton();
                                                  _styleEditBalise.UpDate(_listeBalise);
                                                }
                                                MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                              } catch(Exception s) {  LogFile.println(s);}
                                            }
                                      };
                                      return toto;}

                                    /**
                                     * Replaces the style button and its Style-menu item so that
                                     * they reflect the current _listeBalise and _toolBar. It
                                     * requires mBalise, created in create_JMenuBar; on the first
                                     * call there is no old item to remove.
                                     */
                                    private void initStyleButton() {
                                      if (_style_bouton!=null)
                                      {
                                        mBalise.remove( _style_Item);
                                      }
                                      _style_bouton=new StyleButton(_listeBalise,_toolBar,this);
                                      _style_Item=new JMenuItem(_style_bouton.Save());
                                      mBalise.add(_style_Item);
                                    }

                                    /**
                                     * Modal exit confirmation. Exit leaves at once, Cancel hides
                                     * the dialog, and Save exits only if SaveAs neither failed nor
                                     * was cancelled.
                                     */
                                    private void quit_dialog()
                                    {
                                      final JDialog myquit= new JDialog(MainFrame.this,"Confirm Exit",true);
                                      JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
                                      JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

                                      JLabel label = new JLabel("Do you really want to quit the editor ?");
                                      JButton save = new JButton("Save");
                                      JButton hquit = new JButton("Exit");
                                      JButton cancel = new JButton("Cancel");
                                      ActionListener hardquit =
                                              new ActionListener() {
                                        public void actionPerformed(ActionEvent e) {
                                                  System.exit(0);
                                            }
                                      };

                                      ActionListener hcancel =
                                              new ActionListener() {
                                              public void actionPerformed(ActionEvent e) {
                                                    myquit.setVisible(false);
                                              }
                                      };
                                      // SaveAs runs synchronously, so bCancelSave is already
                                      // decided here. On a cancel the flag is reset so that the
                                      // next exit attempt starts clean.
                                      ActionListener Save =
                                              new ActionListener() {
                                                public void actionPerformed(ActionEvent e) {
                                                      SaveAs();
                                                      if( bCancelSave )
                                                      {
                                                        myquit.setVisible(false);
                                                        bCancelSave=false;
                                                      }
                                                      else
                                                      {
                                                        myquit.setVisible(false);
                                                        System.exit(0);
                                                      }
                                                }
                                      };
                                      hquit.addActionListener(hardquit);
                                      save.addActionListener(Save);
                                      cancel.addActionListener(hcancel);
                                      panel1.add(label);
                                      panel2.add(save);
                                      panel2.add(cancel);
                                      panel2.add(hquit);
                                      myquit.getContentPane().add(panel1,BorderLayout.NORTH);
                                      myquit.getContentPane().add(panel2,BorderLayout.SOUTH);
                                      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                                      int height_screen=d.height;
                                      int width_screen=d.width;
                                      // The dialog is placed at 20% of the screen width and 50% of
                                      // the height; on 1920x1080 that is (384,540). Its fixed size
                                      // is 300x110.
                                      float pourcent=0.5f;
                                      //*** Gestion Position de la fentre ***
                                      Point p = new Point((int)(width_screen*0.2),(int)(height_screen*pourcent));
                                      myquit.setLocation(p);
                                      myquit.setSize(300,110);
                                      // setVisible on a modal dialog blocks until the dialog is
                                      // hidden, so the pack call below runs only after the user
                                      // has chosen.
                                      myquit.setVisible(true);
                                      myquit.pack();
                                    }

                                    private Action quit()
                                    {
                                      Action toto = new AbstractAction("quit"){
                                                public void actionPerformed(ActionEvent e) {
                                                  quit_dialog();
                                                }
                                          };
                                          return toto;
                                        }

                                        /**
                                         * Reads an .xmldoc written by SaveDocument in the same
                                         * order: DTD path, tag definitions, placed tags, text. It
                                         * then refreshes the style button, the text, the editor
                                         * panel and the tag list.
                                         */
                                        private Action LoadDocument()
                                        {
                                          ImageIcon iconOpen = new ImageIcon(makeicon("file_open.gif"));

                                          Action toto =new  AbstractAction("Load annotated document(for compatibility only!!!)",iconOpen)   {
                                                    public void actionPerformed(ActionEvent e) {
                                                      try {
                                                        SimpleFilter m_txtFilter = new SimpleFilter("xmldoc","XmlViewer SaveFile");
                                                        JFileChooser m_chooser = new JFileChooser();
                                                        m_chooser.setCurrentDirectory(_directorie);
                                                        m_chooser.addChoosableFileFilter(m_txtFilter);
                                                        m_chooser.setFileFilter(m_txtFilter);
                                                        MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                                                        if (m_chooser.showOpenDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)   {

                                                          File fChoosen = m_chooser.getSelectedFile();
                                                          _directorie=m_chooser.getCurrentDirectory();
                                                          //OBJECTSTREAM
                                                          FileInputStream  istream = new FileInputStream (fChoosen);
                                                          ObjectInputStream p = openObjectStream(istream);
                                                          // The reads must follow the write order in
                                                          // SaveDocument, or the casts and readUTF fail
                                                          // partway and leave earlier fields already replaced.
                                                          _dtdfile=p.readUTF();
                                                          _listeBalise= new ListeBalise();
                                                          _listeBalise=(ListeBalise)p.readObject();
                                                          // Rebuilt right after the definitions are read,
                                                          // before the tags and text, because the button reads
                                                          // _listeBalise.
                                                          initStyleButton();
                                                          _listetag=(ListeTag)p.readObject();
                                                          _text1.setDocument(p.readUTF());
                                                          _styleEditBalise.UpDate(_listeBalise);
                                                          // The tag list view gets the newly read tags, the
                                                          // text and the current DTD tree; _dtdtree itself is
                                                          // not read from the file.
                                                          _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                                                        }
                                                        MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                      } catch(Exception s) { LogFile.println(s);}
                                                    }
                                            };

                                            return toto;}

                                          /**
                                           * Shows the splash screen again with the stored
                                           * arguments; false is passed where main passes true.
                                           */
                                          private Action About() {
                                            ImageIcon iconOpen = new ImageIcon(makeicon("about.gif"));
                                            Action toto =new  AbstractAction("about",iconOpen)   {
                                                      public void actionPerformed(ActionEvent e) {
                                                        SplashScreen splash1 = new SplashScreen(_argsTable,false);
                                                      }
                                                };

                                                return toto;}


                                              /**
                                               * Loads an annotated XML document and its style.
                                               * DefaultHandlerLoadXml supplies the DTD name, the
                                               * tag definitions found in the document, the placed
                                               * tags and the text. The style file beside the
                                               * document then decides which definitions and styles
                                               * are used, and every tag is rebound to those
                                               * definitions before the views are refreshed.
                                               */
                                              private Action LoadDocument3()
                                              {
                                                ImageIcon iconOpen = new ImageIcon(makeicon("file_open.gif"));

                                                Action toto =new  AbstractAction("Load Annotated Document",iconOpen)   {
                                                          public void actionPerformed(ActionEvent e) {
                                                            try {
                                                              SimpleFilter m_txtFilter = new SimpleFilter("XML","XmlViewer SaveFile");
                                                              JFileChooser m_chooser = new JFileChooser();
                                                              m_chooser.setCurrentDirectory(_directorie);
                                                              m_chooser.addChoosableFileFilter(m_txtFilter);
                                                              m_chooser.setFileFilter(m_txtFilter);
                                                              MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                                              if (m_chooser.showOpenDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)   {
                                                                File fChoosen = m_chooser.getSelectedFile();
                                                                _directorie=m_chooser.getCurrentDirectory();

                                                                /**
                                                                * OBTENTION DE LA LISTE DE BALISE AVEC STYLE
                                                                */
                                                                DefaultHandlerLoadXml _reader =
                                                                        new DefaultHandlerLoadXml();
                                                                // Parsing reads the whole file; the getters below
                                                                // return its results.
                                                                _reader.lect(fChoosen.getAbsolutePath());
                                                                //on sauve le nom du DTD
                                                                _dtdfile=_reader.getDtdFileName();
                                                                _listeBalise=new ListeBalise();
                                                                String f=fChoosen.getAbsolutePath();
                                                                // The last four characters, the extension, are cut.
                                                                // For example, "/d/a.XML" gives "/d/a".
                                                                String filestyle=f.substring(0,f.length()-4);
                                                                /** conservation de la format en vigueur */
                                                                ListeBalise oldliste=_reader.getListeBalise();
                                                                /** chargement de la Liste de Tag */
                                                                _text1.setDocument(""); // vide l'ancien texte tant que _listetag est l'ancienne liste
                                                                // The text was emptied on the previous line while
                                                                // the old tag list was still in place; the parsed
                                                                // tag list replaces it only now.
                                                                _listetag=_reader.getListeTag();

                                                                //ouverture du fichier Style associe:
                                                                //.Style
                                                                saveEnsemble=new Vector();
                                                                //dans le cas d'une version .XML
                                                                if(fChoosen.getName().endsWith(".XML"))
                                                                {
                                                                  // A .XML document has its style in "<base>.Style",
                                                                  // the pair written by SaveAs and SaveFile.
                                                                  filestyle=filestyle.concat(".Style");
                                                                  File attachedstyle=  new File(filestyle);
                                                                  StyleCollection collection=Read_Style(attachedstyle);
                                                                  ListeBalise lstmp=new ListeBalise();
                                                                  EnsembleStyle ens=(EnsembleStyle)collection.get(0);
                                                                  // Builds a temporary definition for each tag name in
                                                                  // the ensemble, carrying that ensemble's style for
                                                                  // the name, under the ensemble's style name.
                                                                  for(int i=0;i< ens.getBaliseName().size();i++)
                                                                  {
                                                                    String tmp=(String)ens.getBaliseName().get(i);
                                                                    Balise batmp=new Balise(tmp,false);
                                                                    Style st=ens.get(tmp);
                                                                    batmp.AddStyle(ens.getStyleName(),st);
                                                                    lstmp.add(batmp);
                                                                  }
                                                                  // The final list keeps the document's own tag names
                                                                  // and order. Styled definitions come from the
                                                                  // temporary list, and names missing from the .Style
                                                                  // file get a fresh definition with the ensemble's
                                                                  // default style.
                                                                  for( int i=0;i<oldliste.size();i++)
                                                                  {
                                                                    Balise x=(Balise)oldliste.get(i);
                                                                    Balise b=lstmp.getBaliseByName(x.getName());
                                                                    if (b==null) // absente du .Style : style par defaut
                                                                      (b=new Balise(x.getName(),false)).AddStyle(ens.getStyleName());
                                                                    _listeBalise.add(b);
                                                                  }
                                                                  //Ajout du style
                                                                  _select=ens.getStyleName();
                                                                  // The ensemble becomes the active style and is kept
                                                                  // in saveEnsemble.
                                                                  saveEnsemble.add(ens);
                                                                }
                                                                else
                                                                // dans le cas xml
                                                                {
                                                                  if(fChoosen.getName().endsWith(".xml"))
                                                                  {
                                                                    // A .xml document takes its style from
                                                                    // "<base>Style.xml"; for example, "/d/a.xml" uses
                                                                    // "/d/aStyle.xml".
                                                                    filestyle=filestyle.concat("Style.xml");
                                                                    File attachedstyle=  new File(filestyle);
                                                                    // Read_xml returns an empty list on failure; get(0)
                                                                    // on the next line then throws, and the outer catch
                                                                    // only logs it.
                                                                    _listeBalise=Read_xml(attachedstyle);

                                                                    // The active style name comes from the first
                                                                    // definition's ensemble.
                                                                    Balise tmp=(Balise)_listeBalise.get(0);
                                                                    _select=tmp.getEnsembleStyle().getStyleName();
                                                                  }
                                                                }
                                                                // The style selector is emptied and given only the
                                                                // active style name.
                                                                _toolbarstyle.reinit();
                                                                _toolbarstyle.addStyle_Vect(_select);
                                                                _toolbarstyle.UpDate();
                                                                _toolbarstyle.setSelectedItem(_select);
                                                                //met les attribut a nul
                                                                for( int i=0;i<_listeBalise.size();i++)
                                                                {
                                                                  // All attribute lists are cleared first, so each
                                                                  // definition ends up with the attributes carried by
                                                                  // the placed tags or, failing that, by the parsed
                                                                  // definitions below.
                                                                  Balise b1=(Balise)_listeBalise.get(i);
                                                                  b1.setListeAttribut(null);
                                                                }
                                                                for( int i=0;i<_listetag.size();i++)
                                                                {
                                                                  // Each placed tag is rebound to the definition with
                                                                  // the same name. This way styles shown for a tag
                                                                  // follow the loaded style set.
                                                                  Tag tag=(Tag)_listetag.get(i);
                                                                  Balise b=_listeBalise.getBaliseByName(tag.getBalise().getName());
                                                                  if (b==null)
                                                                  {
                                                                    // A tag with no matching definition aborts the load.
                                                                    // The catch below logs the exception, and the views
                                                                    // keep whatever had already been changed.
                                                                    throw new Exception("DTD is not on this file");
                                                                  }
                                                                  // The tag's attribute values move onto the shared
                                                                  // definition before the tag is pointed at it.
                                                                  b.setListeAttribut(tag.getBalise().getListeAttribut());
                                                                  tag.setBalise(b);
                                                                }

                                                                //AJOUT DU MOT CLES ATTRIBUT *****************
                                                                for( int i=0;i<oldliste.size();i++)
                                                                {
                                                                  // Definitions still without attributes after the tag
                                                                  // pass take the attribute lists of the parsed
                                                                  // definitions with the same name.
                                                                  Balise b1=(Balise)oldliste.get(i);
                                                                  Balise b=_listeBalise.getBaliseByName(b1.getName());
                                                                  if(b.getListeAttribut()==null)
                                                                    b.setListeAttribut(b1.getListeAttribut());
                                                                }
                                                                //AJOUT DU MOT CLES ATTRIBUT *****************

                                                                _text1.load(new StringReader(_reader.getDocument()));
                                                                // The tag list is rebuilt through XmlNode with the
                                                                // DTD tree, and the list it returns replaces
                                                                // _listetag before any view is refreshed.
                                                                XmlNode test=new XmlNode();
                                                                test.Init(_listetag,_dtdtree);
                                                                _listetag=test.toListeTag();
                                                                _styleEditBalise.UpDate(_listeBalise);
                                                                _text1.repaintTag(_listetag);
                                                                _listetagihm.SetTag(_listetag,_reader.getDocument(),_dtdtree);
                                                                initStyleButton();
                                                                // repaintTag runs once before initLoad and once
                                                                // after it, so the highlights match the list in both
                                                                // states.
                                                                _text1.initLoad();
                                                                _text1.repaintTag(_listetag);
                                                                MainFrame.this.setTitle(fChoosen.getName());
                                                                sFileName=fChoosen.getName();
                                                                // sFileNameStyle is the path of the style file
                                                                // derived above.
                                                                sFileNameStyle=filestyle;
                                                              }
                                                              MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                            } catch(Exception s) {  LogFile.println(s);}
                                                          }
                                              };

                                              return toto;}


                                            /**
                                             * Called after style changes. When the style dialog
                                             * reports cancel, the earlier ensemble is put back
                                             * into _listeBalise and the dialog, and the flag is
                                             * cleared; no view is refreshed in that call.
                                             * Otherwise the text highlights and the editor panel
                                             * are refreshed, skipping whichever list is still
                                             * null.
                                             */
                                            public void repaint_mypanel()
                                            {
                                              if( EditStyle.getCancel() )
                                              {
                                                _listeBalise.AddStyle(EditStyle.getAncienStyle());
                                                EditStyle.setEnsembleStyle(EditStyle.getAncienStyle());
                                                EditStyle.repaint();
                                                EditStyle.setCancel(false);
                                              }
                                              else
                                              {
                                                if( _listetag!=null )
                                                  _text1.repaintTag(_listetag);
                                                if( _listeBalise!=null )
                                                  _styleEditBalise.UpDate(_listeBalise);
                                              }
                                            }

                                            /**
                                             * Enables the tag buttons that fit the span from x to
                                             * y and returns the allowed child names of the tag
                                             * found there. ActivAll gets true only when recouvre
                                             * reports false for the span; if a tag is found, the
                                             * names getUnder gives for it are activated and
                                             * returned. It returns null when no tag is found or
                                             * getUnder returns null. The paste action uses the
                                             * returned vector to check a tag name.
                                             */
                                            public Vector gereCollision(int x,int y)
                                            {
                                              _styleEditBalise.ActivAll(!_listetag.recouvre(x,y));
                                              Tag _tag=_listetag.search(x,y);
                                              if (_tag!=null)
                                              {
                                                Vector v=_dtdtree.getUnder(_tag.getBalise().getName(),_strictDTD);
                                                if(v!=null)
                                                {
                                                  _styleEditBalise.Activ(v);
                                                  return v;
                                                }
                                              }
                                              return null;
                                            }

                                            /**
                                             * Passes the flag to the tag list view and redraws the
                                             * list with the current tags, text and DTD tree.
                                             */
                                            public void setBoth(boolean both)
                                            {
                                              _listetagihm.setBoth(both);
                                              _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                                            }

                                            /**
                                             * Applies _pref to the views: plain-text attributes
                                             * when present, list mode, DTD strictness, and the tag
                                             * body and sample fonts. It then recomputes the
                                             * allowed tags at the caret and redraws the list and
                                             * highlights. It needs _pref and _text1 non-null and
                                             * runs at start-up and on each preference change.
                                             */
                                            private void setPreference()
                                            {
                                              if( _pref.getAttributesPlainText()!=null )
                                              {
                                                _text1.setPlainTextAttr( _pref.getAttributesPlainText().getAttributes() );
                                              }

                                              // Both
                                              _listetagihm.setBoth(_pref.getBoth());
                                              // Prints the strictness flag to standard error
                                              // before storing it.
                                              System.err.println(_pref.getStrictDTD());
                                              _strictDTD = _pref.getStrictDTD();
                                              // Once a document exists, the allowed tags are
                                              // recomputed at the caret so that the new strictness
                                              // takes effect at once.
                                              if( _text1!=null )
                                                if( _text1.getDocument()!=null )
                                                  gereCollision(_text1.get_debut(),_text1.get_debut());
                                              // The tag list view uses the tag body attributes for
                                              // its first font and the sample text attributes for
                                              // its second.
                                              _listetagihm.setFont1( _pref.getAttributesTagBody().getAttributes() );
                                              _listetagihm.setFont2( _pref.getAttributesSampleText().getAttributes() );
                                              if( _text1!=null )
                                                if( _text1.getDocument()!=null )
                                                  _listetagihm.SetTag( _listetag,_text1.getDocument(),_dtdtree);
                                              _styleEditBalise.UpDate(_listeBalise);
                                              _text1.repaintTag(_listetag);
                                              UpDateTag();
                                            }

                                            public Document getDocumentFromSwing()
                                            {
                                              return _text1.getDocumentFromSwing();
                                            }

                                            /** PREFERENCES */
                                            private Action Preference()
                                            {
                                              ImageIcon iconOpen = new ImageIcon(makeicon("preference.gif"));

                                              // Re-initializes the preference dialog from the
                                              // current _pref each time before showing it, so
                                              // edits cancelled earlier do not persist in the
                                              // dialog.
                                              Action toto =new  AbstractAction("Preference",iconOpen)   {
                                                        public void actionPerformed(ActionEvent e) {
                                                          try {
                                                            _tabbedPref.init(_pref);
                                                            _tabbedPref.setVisible(true);
                                                          }
                                                          catch(Exception s) {
                                                            LogFile.println(s);
                                                          }
                                                        }
                                                  };

                                                  return toto;}

                                                /**
                                                 * Handles tag-list events by their semantic.
                                                 * Deselect clears the active tag and redraws. Select
                                                 * shows the tag, scrolls to its line and clears the
                                                 * active tag. The two activate kinds mark the tag
                                                 * active and put the caret at its end (ACTIF) or its
                                                 * start (ACTIF2). Any other value is ignored.
                                                 */
                                                public void  ListeTagIhmChange(ListeTagIhmEvent evt)
                                                {
                                                  if(evt.getSemantic()==ListeTagIhmEvent.SEMANTIQUE_NONSELECTIONNE)
                                                  {
                                                    _listetag.setActif(null);
                                                    UpDateTag();
                                                  }
                                                  else
                                                  {
                                                    if(evt.getSemantic()==ListeTagIhmEvent.SEMANTIQUE_SELECTIONNE)
                                                    {
                                                      select(evt.getAttribute());
                                                      // The line number stored in the tag is used to
                                                      // scroll the text pane to it.
                                                      viewLigne(evt.getAttribute().getLigne());
                                                      _listetag.setActif(null);
                                                    }
                                                    else
                                                    {
                                                      if(evt.getSemantic()==ListeTagIhmEvent.SEMANTIQUE_ACTIF)
                                                      {
                                                        _listetag.setActif(evt.getAttribute());
                                                        _text1.setCaret(evt.getAttribute().getFin());
                                                      }
                                                      else
                                                      {
                                                        if(evt.getSemantic()==ListeTagIhmEvent.SEMANTIQUE_ACTIF2)
                                                        {
                                                          _listetag.setActif(evt.getAttribute());
                                                          _text1.setCaret(evt.getAttribute().getDebut());
                                                        }
                                                      }
                                                    }
                                                  }

                                                }

                                                /**
                                                 * The label is repainted at once; it is shown only
                                                 * if the toolbar contains the status entry.
                                                 */
                                                public void setStatus(String status) {

                                                  _status.setText(status);
                                                  _status.repaint();
                                                }

                                                public ListeTag  getTag()
                                                {
                                                  return _listetag;
                                                }

                                        /**
                                         * Loads a plain text with no tags. The tag list is
                                         * replaced by an empty one before the load, so the repaint
                                         * shows an unmarked text. run is called directly, so
                                         * everything happens on the calling thread.
                                         */
                                        private Action LoadFile()
                                        {
                                          ImageIcon iconOpen = new ImageIcon(makeicon("file_new.gif"));

                                          Action toto =new  AbstractAction("Load a text document",iconOpen)   {
                                                    public void actionPerformed(ActionEvent e) {
                                                      SimpleFilter m_txtFilter = new SimpleFilter("txt","Text Document");
                                                      final JFileChooser m_chooser = new JFileChooser();
                                                      m_chooser.setCurrentDirectory(_directorie);
                                                      m_chooser.addChoosableFileFilter(m_txtFilter);
                                                      m_chooser.setFileFilter(m_txtFilter);
                                                      MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                                      Thread runner = new Thread()
                                                      {
                                                        public void run()
                                                        {
                                                          if (m_chooser.showOpenDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
                                                          {
                                                            repaint();
                                                            _directorie=m_chooser.getCurrentDirectory();
                                                            File fChoosen = m_chooser.getSelectedFile();
                                                            try {

                                                              // An empty list is installed first so that the
                                                              // highlights from the previous document are not
                                                              // drawn over the new text.
                                                              _listetag=new ListeTag();
                                                              _text1.load(fChoosen);

                                                              _text1.repaintTag(_listetag);

                                                              _text1.initLoad();
                                                              _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                                                              MainFrame.this.setTitle(fChoosen.getName());
                                                            } catch(Exception ex) {
                                                              LogFile.println(ex);
                                                              }
                                                            }
                                                            MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                          }
                                                        };

                                                        runner.run();
                                                      }
                                                };

                                                return toto;}

                                              /**
                                               * Same steps as LoadFile for a given file, but
                                               * posted to the event thread with invokeLater. The
                                               * method returns before the file is read, and errors
                                               * inside are printed rather than thrown.
                                               */
                                              public synchronized void loadTextFile(final File fChoosen) throws IOException {
                                                // The Thread object is used only as a Runnable;
                                                // invokeLater runs it on the event thread and it is
                                                // never started.
                                                Thread runner = new Thread()
                                                {
                                                  public void run()
                                                  {

                                                    try {

                                                      _listetag=new ListeTag();
                                                      _text1.load(fChoosen);
                                                      _text1.repaintTag(_listetag);
                                                      _text1.initLoad();
                                                      _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);

                                                      MainFrame.this.setTitle(fChoosen.getName());
                                                    }
                                                    catch(Exception ex) {
                                                        System.out.println(ex);
                                                      }
                                                    }
                                                  };
                                                  SwingUtilities.invokeLater(runner);
                                                }

                                                /**
                                                 * Clears the text and tags while keeping the DTD,
                                                 * definitions and styles, then titles the window
                                                 * "Untitled document".
                                                 */
                                                private Action NewDocument()
                                                {
                                                  ImageIcon iconOpen = new ImageIcon(makeicon("new_document.gif"));

                                                  Action toto =new  AbstractAction("new document",iconOpen)   {
                                                            public void actionPerformed(ActionEvent e) {
                                                              _listetag=new ListeTag();
                                                              _text1.setDocument(new String(""));

                                                              _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                                                              _text1.initLoad();
                                                              MainFrame.this.setTitle("Untitled document");

                                                            }
                                                      };

                                                      return toto;}

                                                    /**
                                                     * Makes str the active style: it is applied to the
                                                     * definitions, recorded in _select and redrawn. Then
                                                     * each style button on the toolbar is marked active
                                                     * if IsMe(str) holds for it, and inactive otherwise.
                                                     */
                                                    private void  ActiveStyle(String str)
                                                    {
                                                      _listeBalise.changeStyle(str);
                                                      _select = str;
                                                      repaint_mypanel();
                                                      //on met les autres inactif
                                                      int i = 0;
                                                      Component c;
                                                      // getComponentAtIndex returns null past the last
                                                      // component, which ends the loop.
                                                      while ( (c=_toolBar.getComponentAtIndex(i++))!=null )
                                                      {
                                                        // Exact class-name comparison, so only
                                                        // SmallButtonPress itself is matched and not its
                                                        // subclasses.
                                                        if ( c.getClass().getName().equals("dialogtool.SmallButtonPress") )
                                                        {
                                                          SmallButtonPress s = (SmallButtonPress)c;
                                                          if ( !s.IsMe(str) )
                                                          {
                                                            s.setInactif();
                                                            s.repaint();
                                                          }
                                                          else
                                                          {
                                                            s.setActif();
                                                            s.repaint();
                                                          }
                                                        }
                                                      }

                                                      _toolBar.repaint();
                                                    }

                                                    /**
                                                     * Builds an action that activates the given style
                                                     * name when fired; the name is fixed when the action
                                                     * is created.
                                                     */
                                                    public Action ChangeStyle(final String str)
                                                    {
                                                      ImageIcon iconOpen = new ImageIcon(makeicon("toolStyle.gif"));

                                                      Action toto =new  AbstractAction("Change for "+str+"style",iconOpen)    {
                                                                public void actionPerformed(ActionEvent e) {
                                                                  ActiveStyle(str);
                                                                }
                                                          };
                                                          return toto;
                                                        }

                                                        /**
                                                         * Adds an empty style set named str to the
                                                         * definitions and the selector, then activates it.
                                                         * Hiding and showing the toolbar forces it to lay
                                                         * out again after the change.
                                                         */
                                                        private void  AddStyle(String str)
                                                        {
                                                          _listeBalise.AddStyle(str);
                                                          _toolbarstyle.addStyle_Vect(str);
                                                          _toolbarstyle.UpDate();
                                                          ActiveStyle(str);
                                                          _select = new String(str);
                                                          this.repaint();
                                                          repaint_mypanel();
                                                          _toolBar.setVisible(false);
                                                          _toolBar.setVisible(true);
                                                          _toolBar.setBorderPainted(true);
                                                        }

                                                        /**
                                                         * Adds a ready-made ensemble under its own name.
                                                         * Unlike AddStyle(String), the selector is set to
                                                         * the new name before activation.
                                                         */
                                                        private void  AddStyle(EnsembleStyle ens)
                                                        {
                                                          String str=ens.getStyleName();
                                                          _listeBalise.AddStyle(ens);
                                                          _toolbarstyle.addStyle_Vect(str);
                                                          _toolbarstyle.UpDate();
                                                          _toolbarstyle.setSelectedItem(ens.getStyleName());
                                                          _select = new String(str);
                                                          ActiveStyle(str);
                                                          this.repaint();
                                                          repaint_mypanel();
                                                          _toolBar.setVisible(false);
                                                          _toolBar.setVisible(true);
                                                          _toolBar.setBorderPainted(true);
                                                        }

                                                        /** new style */

                                                        private Action NewStyle()
                                                        {
                                            ImageIcon iconOpen = new ImageIcon(makeicon("newStyle.gif"));

                                            Action toto =new  AbstractAction("New Style",iconOpen)      {
                                                      public void actionPerformed(ActionEvent e) {
                                                        // The dialog reports back with the OK_newstyle and
                                                        // CANCEL_newstyle commands handled in
                                                        // actionPerformed, which reads the value from this
                                                        // field.
                                                        name  = new WhichName("Name of the New Style",MainFrame.this,MainFrame.this);
                                                        name.setVisible(true);
                                                      }
                                                };
                                                return toto;
                                              }
                                              /** copy style */

                                              private Action CopyStyle()
                                              {
                                            ImageIcon iconOpen = new ImageIcon(makeicon("copyStyle.gif"));

                                            Action toto =new  AbstractAction("Copy Style",iconOpen)      {
                                                      public void actionPerformed(ActionEvent e) {
                                                        // The dialog lists the style names currently in the
                                                        // selector. Its OK_copystyle command clones the
                                                        // chosen set under the typed name.
                                                        Copy  = new CopyStyle(MainFrame.this, MainFrame.this, _toolbarstyle.getStyle_Vect());
                                                        Copy.setVisible(true);
                                                      }
                                                };
                                                return toto;
                                              }

                                              /**
                                               * Loads a style file chosen by the user and adds its
                                               * set as the active style. The reader type and the
                                               * classes it can build depend on the file extension.
                                               */
                                              private Action LoadStyle()
                                              {
                                                ImageIcon iconOpen = new ImageIcon(makeicon("loadStyle.gif"));

                                                Action toto =new  AbstractAction("Load Style",iconOpen)      {
                                                          public void actionPerformed(ActionEvent e) {
                                                            SimpleFilter m_txtFilter = new SimpleFilter("Style","Style");
                                                            final JFileChooser m_chooser = new JFileChooser();
                                                            m_chooser.setCurrentDirectory(_directorie);
                                                            m_chooser.addChoosableFileFilter(m_txtFilter);
                                                            m_chooser.setFileFilter(m_txtFilter);
                                                            MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                                            // This action calls start, so the chooser, the read
                                                            // and AddStyle run on a new thread and the action
                                                            // returns at once.
                                                            Thread runner = new Thread()
                                                            {
                                                              public void run()
                                                              {
                                                                if (m_chooser.showOpenDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
                                                                {
                                                                  repaint();
                                                                  _directorie=m_chooser.getCurrentDirectory();
                                                                  File fChoosen = m_chooser.getSelectedFile();
                                                                  try {
                                                                    GeneralReader reader = new GeneralReader();

                                                                    // ".xml" selects reader type 0 and then goes through
                                                                    // the collection path below.
                                                                    if( m_chooser.getName(fChoosen).endsWith(".xml") )
                                                                    {
                                                                      reader.setType(0);
                                                                    }
                                                                    else
                                                                    {
                                                                      // ".xmlStyle" holds a single ensemble, so it is read
                                                                      // and added here and the method returns without
                                                                      // using the collection path.
                                                                      if	( m_chooser.getName(fChoosen).endsWith(".xmlStyle") )
                                                                      {
                                                                        reader.setType(1);
                                                                        reader.AddSerialisable(new EnsembleStyle());
                                                                        reader.AddSerialisable(new CoupleHash());
                                                                        reader.AddSerialisable(new GraphicStyle());
                                                                        reader.AddSerialisable(new Style());
                                                                        reader.AddSerialisable(new SemantiqueRule());
                                                                        FileReader t = new FileReader(fChoosen);
                                                                        reader.lect(t);
                                                                        EnsembleStyle ensemble=(EnsembleStyle)reader.getResultat();
                                                                        t.close();
                                                                        AddStyle(ensemble);
                                                                        MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                                        return;
                                                                      }
                                                                      else
                                                                      {
                                                                        // ".Style" selects type 2. Other extensions set no
                                                                        // type and still go through the collection path.
                                                                        if	( m_chooser.getName(fChoosen).endsWith(".Style") )
                                                                        {
                                                                          reader.setType(2);
                                                                        }
                                                                      }
                                                                    }
                                                                    reader.AddSerialisable(new StyleCollection());
                                                                    reader.AddSerialisable(new EnsembleStyle());
                                                                    reader.AddSerialisable(new CoupleHash());
                                                                    reader.AddSerialisable(new GraphicStyle());
                                                                    reader.AddSerialisable(new Style());
                                                                    reader.AddSerialisable(new SemantiqueRule());
                                                                    FileReader t = new FileReader(fChoosen);
                                                                    reader.lect(t);
                                                                    // Only the first ensemble of the collection is
                                                                    // added; any further ones are ignored.
                                                                    StyleCollection collection =(StyleCollection)reader.getResultat();
                                                                    t.close();
                                                                    //ajoute l'ensemble du style lu dans le 'Style'

                                                                    AddStyle((EnsembleStyle)collection.get(0));

                                                                  }
                                                                  catch(Exception ex) {
                                                                    LogFile.println(ex);
                                                                    }
                                                                  }
                                                                  MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                                }
                                                              };
                                                              runner.start();
                                                            }
                                                      };
                                                      return toto;
                                                    }

                                                    /**
                                                     * Builds a snapshot of the full text, the partial
                                                     * text and the caret start and end from the text
                                                     * pane.
                                                     */
                                                    public DocumentProperties getProperties()
                                                    {
                                                      return new DocumentProperties(_text1.getDocument(),
                                                                                    _text1.getPartialDocument(),
                                                                                    _text1.getDebutCaret(),
                                                                                    _text1.getFinCaret());
                                                    }

                                                    /**
                                                     * Reads a ListeBalise from an XML file and returns
                                                     * it in reverse order. For three entries, i=1 takes
                                                     * get(2), i=2 takes get(1) and i=3 takes get(0). If
                                                     * reading fails, the error is logged and an empty
                                                     * list is returned.
                                                     */
                                                    private ListeBalise Read_xml(File fChoosen)
                                                    {
                                                      ListeBalise listeBalise=new ListeBalise();
                                                      try{

                                                        GeneralReader reader = new GeneralReader();
                                                        reader.AddSerialisable(new EnsembleStyle());
                                                        reader.AddSerialisable(new CoupleHash());
                                                        reader.AddSerialisable(new GraphicStyle());
                                                        reader.AddSerialisable(new Style());
                                                        reader.AddSerialisable(new SemantiqueRule());
                                                        reader.AddSerialisable(new Balise());
                                                        reader.AddSerialisable(new ListeBalise());
                                                        FileReader t = new FileReader(fChoosen);
                                                        reader.lect(t);
                                                        t.close();
                                                        ListeBalise tmp= (ListeBalise)reader.getResultat();
                                                        //Inversion de la valeur
                                                        int taille=tmp.size();
                                                        for(int i=1;i<=taille;i++)
                                                          listeBalise.add(tmp.get(taille-i));
                                                      }
                                                      catch(Exception s) {
                                                          LogFile.println(s);
                                                        }
                                                      return  listeBalise;
                                                    }

                                                    /**
                                                    * Methode de lecture des fichier y .xmlStyle
                                                    * @param fChoosen File
                                                    * @return EnsembleStyle
                                                    */
                                                    private EnsembleStyle Read_xmlStyle(File fChoosen)
                                                    {
                                                      EnsembleStyle ensemble = new EnsembleStyle();
                                                      try
                                                      {
                                                        GeneralReader reader = new GeneralReader();
                                                        // Type 1 is the single-ensemble form also used by
                                                        // LoadStyle for ".xmlStyle". A failure returns the
                                                        // empty ensemble created above.
                                                        reader.setType(1);
                                                        reader.AddSerialisable(new EnsembleStyle());
                                                        reader.AddSerialisable(new CoupleHash());
                                                        reader.AddSerialisable(new GraphicStyle());
                                                        reader.AddSerialisable(new Style());
                                                        reader.AddSerialisable(new SemantiqueRule());
                                                        FileReader t = new FileReader(fChoosen);
                                                        reader.lect(t);
                                                        ensemble = (EnsembleStyle)reader.getResultat();
                                                        t.close();
                                                      }
                                                      catch (Exception ex)
                                                      {
                                                        LogFile.println(ex);
                                                      }
                                                      return  ensemble;
                                                    }

                                                    // Lecture des fichier pour le 'fChoosen.getName().endsWith(".Style")'
                                                    private StyleCollection Read_Style(File fChoosen)
                                                    {
                                                      // Reads a ".Style" collection with reader type 2. If
                                                      // reading fails, the error is logged and an empty
                                                      // collection is returned, so callers taking get(0)
                                                      // then fail on their own.
                                                      EnsembleStyle ensemble=new EnsembleStyle();
                                                      StyleCollection collection=new StyleCollection();
                                                      try{

                                                        GeneralReader reader = new GeneralReader();
                                                        reader.setType(2);
                                                        reader.AddSerialisable(new StyleCollection());
                                                        reader.AddSerialisable(new EnsembleStyle());
                                                        reader.AddSerialisable(new CoupleHash());
                                                        reader.AddSerialisable(new GraphicStyle());
                                                        reader.AddSerialisable(new Style());
                                                        reader.AddSerialisable(new SemantiqueRule());
                                                        FileReader t = new FileReader(fChoosen);
                                                        reader.lect(t);
                                                        collection =(StyleCollection)reader.getResultat();
                                                        t.close();
                                                      }
                                                      catch(Exception ex) {

                                                          LogFile.println(ex);
                                                        }

                                                        return  collection;
                                                      }

                                                      /**
                                                       * Saves only the active style set to a file the user
                                                       * chooses. ".Style" is appended unless the name
                                                       * already ends with it (case-sensitive). Errors
                                                       * print a stack trace.
                                                       */
                                                      private Action SaveStyle()

                                                      {
                                                ImageIcon iconOpen = new ImageIcon(makeicon("saveStyle.gif"));

                                                Action toto =new  AbstractAction("Save current Style",iconOpen)         {
                                                          public void actionPerformed(ActionEvent e) {

                                                            final JFileChooser m_chooser = new JFileChooser();
                                                            m_chooser.setCurrentDirectory(_directorie);
                                                            MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                                            if (m_chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
                                                            {
                                                              File fChoosen ;
                                                              if( !m_chooser.getSelectedFile().getAbsolutePath().endsWith(".Style"))
                                                              {
                                                                fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath()+".Style");
                                                              }
                                                              else
                                                              {
                                                                fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath());
                                                              }
                                                              try {
                                                                // The saved set is the one named by _select, wrapped
                                                                // in a new single-entry collection.
                                                                EnsembleStyle ensemble=_listeBalise.getEnsembleStyle(_select);
                                                                StyleCollection collection=new StyleCollection();
                                                                collection.addEnsembleStyle(ensemble);
                                                                FileWriter t  = new FileWriter(fChoosen);
                                                                PrintWriter pr= new PrintWriter(t,true);
                                                                collection.WriteXML(pr);
                                                                pr.close();
                                                                t.close();
                                                              }
                                                              catch (Exception ex){ex.printStackTrace();}
                                                            }
                                                            MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                          }
                                                    };
                                                    return toto;
                                                  }

                                                  /**
                                                   * Removes the active style's button from the toolbar
                                                   * and falls back to "default". A new toolbar is
                                                   * built holding every component except that style
                                                   * button. It replaces _toolBar in the frame, and the
                                                   * definitions are switched to "default".
                                                   */
                                                  private Action DeleteStyle()
                                                  {
                                            // supprime le style selectionne
                                            ImageIcon iconOpen = new ImageIcon(makeicon("delStyle.gif"));

                                            Action toto =new  AbstractAction("Delete Current Style",iconOpen)
                                            {
                                                      public void actionPerformed(ActionEvent e)
                                                      {
                                                        Component[] c= _toolBar.getComponents();
                                                        JToolBar b= new JToolBar();
                                                        for(int i=0;i<c.length;i++)
                                                        {
                                                          if (c[i]!=null)
                                                          {
                                                            // Style buttons are kept only if IsMe(_select) is
                                                            // false; every other component is copied across
                                                            // unchanged.
                                                            if( c[i].getClass().getName().equals("dialogtool.SmallButtonPress") )
                                                            {
                                                              SmallButtonPress s=(SmallButtonPress)c[i];
                                                              if( !s.IsMe(_select) )
                                                                b.add(c[i]);
                                                            }
                                                            else
                                                              b.add(c[i]);
                                                          }
                                                        }
                                                        MainFrame.this.remove(_toolBar);
                                                        _toolBar = b;
                                                        MainFrame.this.getContentPane().add(_toolBar, BorderLayout.NORTH);
                                                        // After the deletion the active style is "default",
                                                        // and repaint_mypanel redraws with it.
                                                        _select=new String("default");
                                                        _listeBalise.changeStyle(_select);
                                                        MainFrame.this.repaint_mypanel();
                                                        _toolBar.repaint();
                                                      }
                                                };
                                                return toto;
                                              }

                                              /** edit style */

                                              private Action EditStyle()
                                              {
                                            ImageIcon iconOpen = new ImageIcon(makeicon("editStyle.gif"));

                                            Action toto =new  AbstractAction("Edit Style",iconOpen)     {
                                                      public void actionPerformed(ActionEvent e) {
                                                        // The dialog edits the active set in place.
                                                        // repaint_mypanel afterwards either restores the
                                                        // earlier set when the dialog reports cancel or
                                                        // redraws the views.
                                                        EditStyle.setEnsembleStyle(_listeBalise.getEnsembleStyle(_select));
                                                        EditStyle.setVisible(true);
                                                        repaint_mypanel();
                                                      }
                                                };
                                                return toto;
                                              }

                                              /**
                                               * Writes an HTML file: a CSS block built from the
                                               * tag definitions, then the body generated from the
                                               * text and tags. ".htm" is appended unless already
                                               * present, and errors print a stack trace.
                                               */
                                              public Action ExportHTML()
                                              {
                                                ImageIcon iconOpen = new ImageIcon(makeicon("html.gif"));

                                                Action toto =new  AbstractAction("Export to html...",iconOpen) {
                                                          public void actionPerformed(ActionEvent e) {
                                                            final JFileChooser m_chooser = new JFileChooser();
                                                            m_chooser.setCurrentDirectory(_directorie);
                                                            MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                                                            if (m_chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
                                                            {
                                                              File fChoosen ;
                                                              if(!m_chooser.getSelectedFile().getAbsolutePath().endsWith(".htm"))
                                                                fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath()+".htm");
                                                              else  fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath());
                                                              try {
                                                                FileWriter t=new FileWriter(fChoosen);
                                                                PrintWriter pr=new PrintWriter(t,true);
                                                                // Output order: <html><head>, the style rules,
                                                                // </head>, the generated body, </html>.
                                                                pr.print(
                                                                        "<html><head> <style type=\"text/css\" media=\"screen\"><!--\n");
                                                                SaveHTML.WriteListeBaliseHTML(pr, _listeBalise);
                                                                pr.print("--></style>\n"+"</head>");
                                                                pr.print(GenerateXML.GenerateHTML(_text1.getDocument(),_listetag,_dtdfile,_dtdtree));
                                                                pr.print("</html>");
                                                                pr.close();
                                                                t.close();
                                                              }
                                                              catch(Exception ex)
                                                              {
                                                                ex.printStackTrace();
                                                              }
                                                            }
                                                            MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                          }
                                                    };
                                                    return toto;
                                                  }

                                                  /**
                                                   * Writes the whole Swing document of the text pane,
                                                   * from offset 0 to its length, through RTFEditorKit.
                                                   * ".rtf" is appended unless already present.
                                                   */
                                                  public Action ExportRTF()
                                                  {
                                                    ImageIcon iconOpen = new ImageIcon(makeicon("rtf.gif"));

                                                    Action toto =new  AbstractAction("Export to rtf...",iconOpen){
                                                              public void actionPerformed(ActionEvent e) {
                                                                RTFEditorKit m_kit =new RTFEditorKit();

                                                                final JFileChooser m_chooser = new JFileChooser();
                                                                m_chooser.setCurrentDirectory(_directorie);
                                                                MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                                                                if (m_chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
                                                                {
                                                                  File fChoosen ;
                                                                  if(!m_chooser.getSelectedFile().getAbsolutePath().endsWith(".rtf"))
                                                                    fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath()+".rtf");
                                                                  else fChoosen= new File(m_chooser.getSelectedFile().getAbsolutePath());
                                                                  try {
                                                                    OutputStream out = new FileOutputStream(fChoosen);
                                                                    Document m_doc =_text1.getDocumentFromSwing();
                                                                    m_kit.write(out,m_doc,0,m_doc.getLength());
                                                                    out.close();
                                                                  }
                                                                  catch(Exception ex){
                                                                    ex.printStackTrace();

                                                                    }
                                                                  }

                                                                  MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                                }
                                                          };

                                                          return toto;
                                                        }

                                                        /** getter */

                                                        public String getDocument()
                                                        {
                                                          // Generates the XML of the current text and tags;
                                                          // Print uses this string.
                                                          String generate=GenerateXML.MethodeGenerateXML(_text1.getDocument(),
                                                                                                         _listetag,
                                                                                                         _dtdfile,
                                                                                                         _dtdtree);

                                                          return generate;
                                                        }

                                                        /**
                                                         * Generates the XML, checks it with the strict flag
                                                         * set and shows the XML and the result in the two
                                                         * result tabs. The header length is passed so the
                                                         * checker can relate error lines to the generated
                                                         * text.
                                                         */
                                                        private Action ValidatorStrict()
                                                        {
                                                          ImageIcon iconOpen = new ImageIcon(makeicon("validS.gif"));
                                                          Action toto =new  AbstractAction("Validator Strict...",iconOpen)     {
                                                                    public void actionPerformed(ActionEvent e) {
                                                                      XmlChecker  checker=new XmlChecker();
                                                                      String	xml1=  GenerateXML.MethodeGenerateXML(_text1.getDocument(),
                                                                                                                  _listetag,
                                                                                                                  _dtdfile,
                                                                                                                  _dtdtree);
                                                                      XmlChecker.XmlCheckerInformation	info=checker.TestXml(xml1,GenerateXML.getHeaderLength(),true);
                                                                      _compilxml.setText(xml1);
                                                                      // On error, the result shows "ligne :" with the line
                                                                      // and message; otherwise "Perfect Compilation".
                                                                      if	(info.getError() )
                                                                      {
                                                                        _compilresult.setText("ligne :"+info.getNbLigne()+"\n"+info.getMessage() );
                                                                      }
                                                                      else
                                                                      {
                                                                        _compilresult.setText("Perfect Compilation");
                                                                      }
                                                                    }
                                                              };

                                                              return toto;
                                                            }

                                                            /**
                                                             * Prints the generated XML string, not the styled
                                                             * text.
                                                             */
                                                            private Action Print()
                                                            {
                                                              ImageIcon iconOpen = new ImageIcon(makeicon("print.gif"));

                                                              Action toto =new  AbstractAction("Print",iconOpen){
                                                                        public void actionPerformed(ActionEvent e) {
                                                                          Printer p = new Printer();
                                                                          p.print(getDocument());}

                                                                    };

                                                                    return toto;
                                                                  }

                                                                  /******************************* RECHERCHE *******************************************/

                                                                  private int[] searchnextRE( String re,
                                                                                              String str,
                                                                                              int index)
                                                                  {
                                                                              // Returns {start,end} of a regular-expression match,
                                                                              // or {-1,-1} when there is none. Downward, it looks
                                                                              // for the first match at or after index. Upward, it
                                                                              // looks for the last match that ends before the
                                                                              // search start. An invalid pattern throws inside the
                                                                              // try and also ends in {-1,-1}.
                                                                              try{
                                                                                    // An empty text yields {-1,-1} without compiling the
                                                                                    // pattern.
                                                                                    if(str.equals("")||str ==null)
                                                                                      return new int[]{-1,-1};

                                                                                    // Perl5 syntax is used, with case-insensitive
                                                                                    // matching when the dialog is not case-sensitive.
                                                                                    RE regexp = new RE(re,_searchdialog.isCaseSensitive()?0:RE.REG_ICASE,RESyntax.RE_SYNTAX_PERL5);
                                                                                    if (regexp == null) {
                                                                                      Toolkit.getDefaultToolkit().beep();
                                                                                      return null;
                                                                                    }

                                                                                    if (_searchdialog.isDown())
                                                                                    {
                                                                                      // getMatch searches from index onward, so the caret
                                                                                      // position decides where a downward search resumes.
                                                                                      REMatch match = regexp.getMatch(str,index);
                                                                                      if(match!=null)
                                                                                      {
                                                                                        int[]res=new int[2];
                                                                                        res[0]=match.getStartIndex();
                                                                                        res[1]=match.getEndIndex();
                                                                                        return res;
                                                                                      }
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                      // The start moves back to the selection start, so
                                                                                      // the current selection is not found again.
                                                                                      int	start = index;
                                                                                      if (start > _text1.getSelectionStart()) {
                                                                                        start = _text1.getSelectionStart();
                                                                                      }


                                                                                      // Only the text before start is searched, and the
                                                                                      // last of its matches is taken. For "abcabc",
                                                                                      // pattern "b" and start 4, the prefix "abca" has one
                                                                                      // match, giving {1,2}. A match that would cross
                                                                                      // start is not found.
                                                                                      String	tmp =str.substring(0,start);
                                                                                      REMatch[]tmp1=regexp.getAllMatches(tmp,0);
                                                                                      if (tmp1.length!=0)
                                                                                      {
                                                                                        REMatch match = tmp1[tmp1.length - 1];  // last match
                                                                                        int[]res=new int[2];
                                                                                        res[0]=match.getStartIndex();
                                                                                        res[1]=match.getEndIndex();
                                                                                        return res;
                                                                                      }
                                                                                    }
                                                                              }
                                                                              catch(Exception ex){}
                                                                              int[]res=new int[2];
                                                                              res[0]=-1;
                                                                              res[1]=-1;
                                                                              return res;
                                                                            }

                                                                            /**
                                                                             * Regular-expression search from the caret using the
                                                                             * dialog's options. It selects the match, or beeps
                                                                             * when there is none.
                                                                             */
                                                                            public void REsearchNext(String searchString)
                                                                            {
                                                                              // No such character to find
                                                                              if (searchString != null && searchString.length() > 0)
                                                                              {
                                                                                String	text = _text1.getText();
                                                                                // On Windows every "\n" is removed from the text so
                                                                                // that each line break counts as a single character,
                                                                                // matching the caret offsets used by select.
                                                                                if(System.getProperty("os.name").startsWith("Windows"))
                                                                                  text=text.replaceAll("\\n","");
                                                                                if (!_searchdialog.isCaseSensitive())
                                                                                {
                                                                                  // Only the text is lowercased; the pattern itself is
                                                                                  // compiled with the case-insensitive flag instead.
                                                                                  text = text.toLowerCase();
                                                                                }
                                                                                int	start = _text1.getCaretPosition();
                                                                                // "From top" applies only to the first search after
                                                                                // the dialog opens, whatever the direction; later
                                                                                // searches continue from the caret.
                                                                                if (_searchdialog.isFromTop())
                                                                                {
                                                                                  if (!recherche_en_cours)
                                                                                  {
                                                                                    start = 0;
                                                                                    recherche_en_cours = true;
                                                                                  }
                                                                                }

                                                                                // The result indexes the adjusted text and are
                                                                                // passed unchanged to select.
                                                                                int  []match=searchnextRE(searchString,text,start);
                                                                                LogFile.println("select de "+match[0]+" à "+match[1]);
                                                                                if (match[0] >= 0) {
                                                                                  _text1.select(match[0], match[1] );

                                                                                }
                                                                                else {
                                                                                  Toolkit.getDefaultToolkit().beep();
                                                                                }
                                                                              }
                                                                            }

                                                                            /**
                                                                             * Plain-text search from the caret, handing off to
                                                                             * REsearchNext when the regex option is on. It
                                                                             * selects the next or previous occurrence, or beeps
                                                                             * when there is none.
                                                                             */
                                                                            public void searchNext() {
                                                                              LogFile.println("on commence find");
                                                                              String	searchString = _searchdialog.getText();

                                                                              if (_searchdialog.isRE()) {
                                                                                REsearchNext(searchString);
                                                                                return;

                                                                              }
                                                                              // No such character to find
                                                                              if (searchString != null && searchString.length() > 0) {
                                                                                String	text = _text1.getText();
                                                                                // The same Windows newline removal as the regex
                                                                                // search keeps the indexes in step with the caret
                                                                                // offsets.
                                                                                if(System.getProperty("os.name").startsWith("Windows"))
                                                                                  text=text.replaceAll("\\n","");
                                                                                // Both the search string and the text are lowercased
                                                                                // for a case-insensitive search.
                                                                                if (!_searchdialog.isCaseSensitive())
                                                                                {
                                                                                  searchString = searchString.toLowerCase();
                                                                                  text = text.toLowerCase();
                                                                                }

                                                                                int	index = -1;
                                                                                int	start = _text1.getCaretPosition();
                                                                                if (_searchdialog.isDown() )
                                                                                {
                                                                                  // In this plain search, "from top" is honoured only
                                                                                  // when searching downward.
                                                                                  if (_searchdialog.isFromTop())
                                                                                  {
                                                                                    if (!recherche_en_cours)
                                                                                    {
                                                                                      start = 0;
                                                                                      recherche_en_cours = true;
                                                                                    }
                                                                                  }
                                                                                  // The caret sits at the end of the previous
                                                                                  // selection, so the next occurrence after it is
                                                                                  // found.
                                                                                  index = text.indexOf(searchString, start);
                                                                                }
                                                                                else {
                                                                                  // Searching upward starts before the current
                                                                                  // selection so that it is not matched again. For
                                                                                  // text "abab", search "ab" and selection [2,4]:
                                                                                  // start becomes 2, and lastIndexOf("ab",1) returns
                                                                                  // 0.
                                                                                  if (start > _text1.getSelectionStart()) {
                                                                                    start = _text1.getSelectionStart();
                                                                                  }
                                                                                  index = text.lastIndexOf(searchString, start - 1);
                                                                                }
                                                                                if (index >= 0) {
                                                                                  _text1.select(index, index + searchString.length());
                                                                                }
                                                                                else {
                                                                                  Toolkit.getDefaultToolkit().beep();
                                                                                }
                                                                              }
                                                                            }

                                                                            /**
                                                                             * Collects each definition's ensemble in list order,
                                                                             * one entry per definition, duplicates included.
                                                                             * LoadFileDTD hands this vector to the style
                                                                             * selector before it replaces the definitions.
                                                                             */
                                                                            public Vector CreateVectEnsStyle()
                                                                            {
                                                                              Vector VectEnsStyle=new Vector();
                                                                              for (int i=0;i<_listeBalise.size();i++)
                                                                              {
                                                                                EnsembleStyle E=((Balise)_listeBalise.get(i)).getEnsembleStyle();
                                                                                VectEnsStyle.add(E);
                                                                              }
                                                                              return VectEnsStyle;
                                                                            }
                                                                            //On propose la gestion des ACTIONLISTENER ici cad c'est le seul méthode qui gére
                                                                            // tous les action listener
                                                                            public void actionPerformed(ActionEvent e)
                                                                            {
                                                                              // Single dispatcher for the commands sent by the
                                                                              // style selector, the search dialog and the
                                                                              // new-style and copy-style dialogs. Commands not
                                                                              // listed here are ignored.
                                                                              String cmd = e.getActionCommand();
                                                                              // Selecting a name in the style combo activates it.
                                                                              if( cmd.equals("Combostyle") )
                                                                                ActiveStyle(_toolbarstyle.getSelectedItem() );
                                                                              else if ( cmd.equals("FIND") )
                                                                              {
                                                                                searchNext();
                                                                                // Clearing the lock after a FIND lets "next Find"
                                                                                // (Ctrl+G) repeat the search.
                                                                                verrou=false; // FIN RECHERCHE
                                                                                if( _searchdialog.isOneSearch() )
                                                                                {
                                                                                  _searchdialog.setVisible(false);
                                                                                }
                                                                              }
                                                                              else if ( cmd.equals("cancel_search") )
                                                                              {
                                                                                // Resetting this flag makes the next search with
                                                                                // "from top" start at offset 0 again.
                                                                                recherche_en_cours=false;
                                                                                _searchdialog.setVisible(false);
                                                                              }
                                                                              else if ( cmd.equals("OK_newstyle") )
                                                                              {
                                                                                //AJOUTER UN NOUVEAU STYLE ET L'ACTVER
                                                                                String str=new String(name.getValue());
                                                                                // An empty name adds no style, yet the selector is
                                                                                // still set to that name below.
                                                                                if ( str!=null && str.length()>0 )
                                                                                {
                                                                                  AddStyle(str);
                                                                                }
                                                                                _toolbarstyle.setSelectedItem(str);
                                                                                name.setVisible(false);
                                                                              }
                                                                              else if ( cmd.equals("CANCEL_newstyle") )
                                                                              {
                                                                                name.setVisible(false);
                                                                              }
                                                                              else if ( cmd.equals("OK_copystyle") )
                                                                              {
                                                                                //COPIER LE STYLE SELECTIONE SELON L'ATTRIBUT LE NOM DU NOUVEAU STYLE
                                                                                String cp=new String(Copy.getSelectedItem());
                                                                                String nom=new String(Copy.getValue());
                                                                                // The chosen set is cloned under the new name before
                                                                                // the name is checked; the clone is added only if
                                                                                // the name is non-empty.
                                                                                EnsembleStyle tmp=(EnsembleStyle)_listeBalise.getEnsembleStyle(cp).clone(nom);
                                                                                if( nom!=null && nom.length()>0 )
                                                                                  AddStyle(tmp);
                                                                                Copy.setVisible(false);
                                                                              }
                                                                              else if( cmd.equals("CANCEL_copystyle") )
                                                                              {
                                                                                Copy.setVisible(false);
                                                                              }
                                                                            }

                                                                            /**
                                                                             * After confirmation, removes the tag shown in the
                                                                             * attribute panel together with its group, then
                                                                             * redraws through removeGroup. There is no undo.
                                                                             */
                                                                            private Action Deletegrouptag()
                                                                            {
                                                                              ImageIcon iconOpen = new ImageIcon(makeicon("Suppression_tree.gif"));

                                                                              Action toto =new  AbstractAction("delete group tag",iconOpen)   {
                                                                                        public void actionPerformed(ActionEvent e)
                                                                                        {
                                                                                          int result = JOptionPane.showConfirmDialog
                                                                                          (null, "Do you want to delete all the tags in this area ?\n"+
                                                                                           "This action cannot be undone ...", "Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                                                                                          if( result==JOptionPane.YES_OPTION )
                                                                                            removeGroup(_text2.getTag());
                                                                                        }

                                                                                  };

                                                                                  return toto;
                                                                                }


                                                                                /**
                                                                                 * Removes the tag shown in the attribute panel and
                                                                                 * logs whether the list reported a removal.
                                                                                 */
                                                                                private Action Deletecurrenttag()
                                                                                {
                                                                                  ImageIcon iconOpen = new ImageIcon(makeicon("Suppression_tag.gif"));

                                                                                  Action toto =new  AbstractAction("delete current tag",iconOpen)
                                                                                      {
                                                                                        public void actionPerformed(ActionEvent e)
                                                                                        {
                                                                                          LogFile.println(remove(_text2.getTag()));
                                                                                        }
                                                                                  };

                                                                                  return toto;
                                                                                }

                                                                                /**
                                                                                 * Same as ValidatorStrict, but TestXml is called
                                                                                 * with false in place of true.
                                                                                 */
                                                                                private Action Validator()
                                                                                {
                                                                                  ImageIcon iconOpen = new ImageIcon(makeicon("valid.gif"));

                                                                                  Action toto =new  AbstractAction("Validator...",iconOpen)     {
                                                                                            public void actionPerformed(ActionEvent e) {

                                                                                              XmlChecker  checker=new XmlChecker();
                                                                                              String	xml1=  GenerateXML.MethodeGenerateXML(_text1.getDocument(),
                                                                                                                                          _listetag,
                                                                                                                                          _dtdfile,
                                                                                                                                          _dtdtree);
                                                                                              XmlChecker.XmlCheckerInformation	info=checker.TestXml(xml1,GenerateXML.getHeaderLength(),false);
                                                                                              _compilxml.setText(xml1);
                                                                                              if	(info.getError())
                                                                                              {

                                                                                                _compilresult.setText("ligne :"+info.getNbLigne()+"\n"+info.getMessage() );
                                                                                              }
                                                                                              else
                                                                                              {
                                                                                                _compilresult.setText("Perfect Compilation");
                                                                                              }
                                                                                            }
                                                                                      };

                                                                                      return toto;
                                                                                    }

                                                                                    /**
                                                                                     * Lets the user pick a DTD and rebuilds everything
                                                                                     * from it: the definitions with the default
                                                                                     * preference style, the DTD tree, an empty tag list,
                                                                                     * the style button and a new style selector. Parse
                                                                                     * errors are shown in the DTD validator dialog.
                                                                                     */
                                                                                    private Action LoadFileDTD()
                                                                                    {

                                                                                      ImageIcon iconOpen = new ImageIcon(makeicon("dtd_open.gif"));
                                                                                      Action toto =new  AbstractAction("Load DTD File",iconOpen)  {
                                                                                                public void actionPerformed(ActionEvent e) {

                                                                                                  SimpleFilter m_txtFilter = new SimpleFilter("dtd","DTD File");
                                                                                                  final JFileChooser m_chooser = new JFileChooser();
                                                                                                  m_chooser.setCurrentDirectory(_directorie);
                                                                                                  m_chooser.addChoosableFileFilter(m_txtFilter);
                                                                                                  m_chooser.setFileFilter(m_txtFilter);
                                                                                                  MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                                                                                                  // The selector receives the old definitions'
                                                                                                  // ensembles before they are replaced; the
                                                                                                  // ToolbarStyle created at the end is built against
                                                                                                  // the new state.
                                                                                                  _toolbarstyle.setVectEnsStyle(CreateVectEnsStyle());
                                                                                                   // start runs the chooser and the parsing on a new
                                                                                                   // thread, so the action returns at once.
                                                                                                   Thread runner = new Thread()
                                                                                                   {
                                                                                                     public void run()
                                                                                                     {
                                                                                                       if (m_chooser.showOpenDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
                                                                                                       {
                                                                                                         repaint();
                                                                                                         _directorie=m_chooser.getCurrentDirectory();

                                                                                                         DTDReader DReader=null;
                                                                                                         try {
                                                                                                           File fChoosen = m_chooser.getSelectedFile();

                                                                                                           // The DTD is parsed twice: DTDReader supplies the
                                                                                                           // definitions and DTDTree the structure used for
                                                                                                           // children, enclosing names and generation.
                                                                                                           DReader=  new DTDReader();
                                                                                                           _dtdfile=new String(fChoosen.getPath());
                                                                                                           DReader.parseDTD(fChoosen.getAbsolutePath());
                                                                                                           _dtdtree=  new DTDTree();
                                                                                                           _dtdtree .parseDTD(fChoosen.getAbsolutePath());
                                                                                                           _listeBalise= DReader.getData();
                                                                                                           // Every definition gets the tag body attributes from
                                                                                                           // the preferences as its default style.
                                                                                                           _listeBalise.setDefaultStyle(
                                                                                                           _pref.getAttributesTagBody().getAttributes(),
                                                                                                           true);
                                                                                                           _select=new String("default");

                                                                                                           _styleEditBalise.UpDate(_listeBalise);
                                                                                                           // Tags from the previous DTD are dropped; the text
                                                                                                           // is kept.
                                                                                                           _listetag=  new ListeTag();
                                                                                                           _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                                                                                                           initStyleButton();
                                                                                                         }
                                                                                                         catch(Exception ex) {
                                                                                                           _dtdvalidator.Test(new String("Erreur dans lecture DTD")+ex.toString());
                                                                                                           _dtdvalidator.setVisible(true);
                                                                                                           }
                                                                                                           // The previous selector is only hidden; the new one
                                                                                                           // is added after it in ToolPanel. This happens
                                                                                                           // whether parsing succeeded or not.
                                                                                                           _toolbarstyle.setVisible(false);
                                                                                                           _toolbarstyle=new ToolbarStyle(MainFrame.this);
                                                                                                           ToolPanel.add(_toolbarstyle);
                                                                                                           _toolbarstyle.setVisible(true);
                                                                                                         }
                                                                                                         MainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                                                                       }
                                                                                                     };

                                                                                                     runner.start();

                                                                                                }
                                                                                      };
                                                                                      return toto;
                                                                                    }

                                                                                    /**
                                                                                     * Reads a DTD from a path without a chooser; init
                                                                                     * uses it. Once the reader object exists, the
                                                                                     * definitions are taken from it even if parsing
                                                                                     * failed, since the second block checks only for a
                                                                                     * non-null reader.
                                                                                     */
                                                                                    public void LectDTD(String	 filename)
                                                                                    {
                                                                                      DTDReader DReader=null;

                                                                                      try{


                                                                                        DReader=  new DTDReader();

                                                                                        _dtdfile=new String(filename);
                                                                                        // Sets _dtdfile before parsing, so it names the
                                                                                        // requested file even if parsing then throws.
                                                                                        DReader.parseDTD(filename);
                                                                                        _dtdtree=  new DTDTree();
                                                                                        _dtdtree .parseDTD(filename);
                                                                                        LogFile.println(DReader.getData());
                                                                                      }
                                                                                      catch(Exception ex) {
                                                                                        _dtdvalidator.Test(new String("Erreur dans lecture DTD")+ex.toString());

                                                                                        _dtdvalidator.setVisible(true);
                                                                                        }
                                                                                        // DReader is null only if its constructor failed; in
                                                                                        // that case the definitions, tags and style button
                                                                                        // are left as they were.
                                                                                        if(DReader!=null)
                                                                                        {
                                                                                          try{
                                                                                            _listeBalise= DReader.getData();

                                                                                            // The default style of every definition comes from
                                                                                            // the preference tag body attributes, so _pref must
                                                                                            // already be loaded.
                                                                                            SimpleAttributeSet defaultattr =(_pref.getAttributesTagBody()).getAttributes();

                                                                                            LogFile.println("DEFAULT ATTR" + defaultattr);

                                                                                            _listeBalise.setDefaultStyle(defaultattr,true);
                                                                                            _styleEditBalise.UpDate(_listeBalise);
                                                                                            _listetag=  new ListeTag();
                                                                                            _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                                                                                            initStyleButton();
                                                                                          }
                                                                                          catch(Exception ex) {
                                                                                            _dtdvalidator.Test(new String("Erreur dans lecture des preference")+ex.toString());

                                                                                            _dtdvalidator.setVisible(true);
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                      /**
                                                                                       * Pushes the current tags to the list view, then
                                                                                       * redraws the highlights. UpDateListe does the same
                                                                                       * two steps.
                                                                                       */
                                                                                      public void UpDateTag()
                                                                                      {
                                                                                        _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                                                                                        _text1.repaintTag(_listetag);
                                                                                      }

                                                                                      /**
                                                                                       * Shows a tag everywhere: the highlights, the
                                                                                       * attribute panel, the text selection with its
                                                                                       * attribute and the list selection. It then
                                                                                       * recomputes the allowed tags over its span and
                                                                                       * enables Copy Balise with this tag as the source.
                                                                                       */
                                                                                      public void select(Tag t)
                                                                                      {
                                                                                        _text1.repaintTag(_listetag);
                                                                                        _text2.init(t.getBalise(),t);
                                                                                        _text2.getViewport().setVisible(true);
                                                                                        _text1.select(t.getDebut(),t.getFin(),t.getBalise().getAttribut());
                                                                                        _listetagihm.select(t);
                                                                                        gereCollision(t.getDebut(),t.getFin());
                                                                                        // Copy Balise becomes usable only once _selectione
                                                                                        // has been set on the next line.
                                                                                        copier_balise.setEnabled(true);
                                                                                        _selectione=t;
                                                                                      }

                                                                                      /**
                                                                                       * Removes the tag from the list, redraws the
                                                                                       * highlights and the list, and returns the list's
                                                                                       * result.
                                                                                       */
                                                                                      public boolean remove(Tag tag)
                                                                                      {
                                                                                        boolean result=_listetag.remove(tag);
                                                                                        _text1.repaintTag(_listetag);
                                                                                        _listetagihm.SetTag(_listetag , _text1.getDocument(),_dtdtree);
                                                                                        return result;
                                                                                      }

                                                                                      public boolean removeGroup(Tag tag)
                                                                                      {
                                                                                        boolean result=_listetag.removeGroup(tag);
                                                                                        _text1.repaintTag(_listetag);
                                                                                        _listetagihm.SetTag(_listetag , _text1.getDocument(), _dtdtree);
                                                                                        return result;
                                                                                      }

                                                                                      /**
                                                                                       * Called when a tag is chosen in the editor panel.
                                                                                       * It places that tag over the current text selection
                                                                                       * through UpDateChild(Balise, MutableAttributeSet).
                                                                                       */
                                                                                      public void BaliseInserted(StyleEditBaliseEvent evt)
                                                                                      {
                                                                                        UpDateChild(evt.getAttribute(),evt.getAttribute().getAttribut());
                                                                                      }

                                                                                      /**
                                                                                       * Shows the tag at a text position. If one exists,
                                                                                       * it recomputes the allowed children over its span,
                                                                                       * fills the attribute panel, redraws, optionally
                                                                                       * selects the tag's text, and selects in the list
                                                                                       * either the active tag or this one. If none exists,
                                                                                       * the attribute panel is hidden. Copy Balise is
                                                                                       * disabled in both cases.
                                                                                       */
                                                                                      public void UpDateChild(int pos,boolean select)
                                                                                      {
                                                                                        Tag t = _listetag.search(pos);
                                                                                        copier_balise.setEnabled(false);
                                                                                        if(t!=null)
                                                                                        {
                                                                                          gereCollision(t.getDebut(),t.getFin());
                                                                                          _text2.init(t.getBalise(),t);
                                                                                          _text2.getViewport().setVisible(true);
                                                                                          _text1.repaintTag(_listetag);
                                                                                          if (select)
                                                                                            _text1.select(t.getDebut(),t.getFin(),t.getBalise().getAttribut());
                                                                                          // An active tag set from the list view takes
                                                                                          // priority over the tag found at pos in the list
                                                                                          // selection.
                                                                                          if( _listetag.getActif()==null )
                                                                                            _listetagihm.select(t);
                                                                                          else
                                                                                            _listetagihm.select(_listetag.getActif());
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                          _text2.getViewport().setVisible(false);
                                                                                          _text1.repaintTag(_listetag);
                                                                                        }
                                                                                      }

                                                                                      public void UpDateListe()
                                                                                      {
                                                                                        _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                                                                                        _text1.repaintTag(_listetag);
                                                                                      }

                                                                                      /**
                                                                                       * Scrolls the text pane to the given line.
                                                                                       */
                                                                                      public void viewLigne(int ligne)
                                                                                      {
                                                                                        _text1.scroll(ligne);
                                                                                      }

                                                                                      /**
                                                                                       * Linear scan that returns true when any tag in v
                                                                                       * has a definition named supname.
                                                                                       */
                                                                                      private boolean searchTagSup(Vector v,String supname)
                                                                                      {
                                                                                        int taille=v.size();
                                                                                        for(int i=0;i<taille;i++)
                                                                                        {
                                                                                          Tag t=(Tag)v.get(i);
                                                                                          if( t.getBalise().getName().equals(supname) )
                                                                                            return true;
                                                                                        }
                                                                                        return  false;
                                                                                      }

                                                                                      /**
                                                                                       * Adds a tag and, if the DTD names an enclosing tag
                                                                                       * that is not already around it, creates that tag
                                                                                       * according to the tag's rule. Each new enclosing
                                                                                       * tag goes through this method again, so wrapping
                                                                                       * climbs one level per call. It stops once an
                                                                                       * enclosing tag with the required name exists or any
                                                                                       * condition below fails. Every level opens the
                                                                                       * attribute dialog.
                                                                                       */
                                                                                      public void AddMyTag(Tag tag)
                                                                                      {
                                                                                        _listetag.add(tag);

                                                                                        // Recomputes the allowed tags over the new tag's
                                                                                        // span right after it is added.
                                                                                        gereCollision(tag.getDebut(),tag.getFin());
                                                                                        // Enclosing tags of the new tag; below, they are
                                                                                        // searched for one with the name getSuperieur
                                                                                        // returns.
                                                                                        Vector sup=_listetag.getSuperieurTag(tag);
                                                                                        String tagname=tag.getBalise().getName();
                                                                                        String supname=_dtdtree.getSuperieur(tagname);

                                                                                        System.out.println("Dans fonction AddMyTag :: Nom de la balise supérieur  = supname "+supname);
                                                                                        // The attribute dialog is created for every added
                                                                                        // tag, and shown only when its bVisible flag is set.
                                                                                        AttributsBalise = new AttributsBaliseDialog(this, tag,tag.getBalise(), _text2);

                                                                                        if(AttributsBalise.bVisible)
                                                                                        {
                                                                                          AttributsBalise.setVisible(true);
                                                                                        }
                                                                                        // Wrapping is considered only when no enclosing tag
                                                                                        // already carries the required name.
                                                                                        if (sup == null || !searchTagSup(sup,supname))
                                                                                        {

                                                                                          Balise b=_listeBalise.getBaliseByName(supname);

                                                                                          // All three must hold: a definition with that name
                                                                                          // exists, the rule's doSomething is true and the
                                                                                          // dialog's bCancelAction is true.
                                                                                          if( b!=null && tag.getBalise().getRule().doSomething() && AttributsBalise.bCancelAction )
                                                                                          {
                                                                                            // autourBalise wraps exactly the same span; for
                                                                                            // example, a tag over [10,20] gets an enclosing tag
                                                                                            // over [10,20].
                                                                                            if (tag.getBalise().getRule().autourBalise())
                                                                                            {
                                                                                              Tag t=new Tag(b,tag.getDebut(),tag.getFin(),tag.getLigne());
                                                                                              AddMyTag(t);
                                                                                            }
                                                                                            else
                                                                                            {
                                                                                              // autourParagraphe wraps the whole paragraph, but
                                                                                              // only when start and end lie in the same paragraph
                                                                                              // element. The span runs to the element's end
                                                                                              // offset, which includes its line break: "Hello\n"
                                                                                              // at 0 gives [0,6).
                                                                                              if( tag.getBalise().getRule().autourParagraphe() )
                                                                                              {
                                                                                                Element elem1=_text1.getParagraphe(tag.getDebut());
                                                                                                Element elem2=_text1.getParagraphe(tag.getFin());
                                                                                                if (elem1!=null && elem2!=null)
                                                                                                {
                                                                                                  if (elem1==elem2)
                                                                                                  {
                                                                                                    int debut=elem1.getStartOffset();
                                                                                                    int fin  =elem1.getEndOffset();
                                                                                                    Tag t=new Tag(b,debut,fin,tag.getLigne());
                                                                                                    AddMyTag(t);
                                                                                                  }
                                                                                                }
                                                                                              }
                                                                                              else
                                                                                              {
                                                                                                if( tag.getBalise().getRule().autourDocument() )
                                                                                                {
                                                                                                  String str=_text1.getDocument();
                                                                                                  int taille=str.length();
                                                                                                  Tag t=new Tag(b,0,taille,0);
                                                                                                  AddMyTag(t);
                                                                                                }
                                                                                                else
                                                                                                  if( tag.getBalise().getRule().autourRegExp() )
                                                                                                  {
                                                                                                    // autourRegExp takes the start from the first
                                                                                                    // expression searched around the tag start, and the
                                                                                                    // end from the second expression searched around the
                                                                                                    // tag end. The AvantDebut and AvantFin flags are
                                                                                                    // passed along to those searches.
                                                                                                    String str=_text1.getDocument();
                                                                                                    int debut=tag.getDebut();
                                                                                                    int fin=tag.getFin();
                                                                                                    boolean order1=tag.getBalise().getRule().AvantDebut();
                                                                                                    boolean order2=tag.getBalise().getRule().AvantFin();
                                                                                                    String str1=tag.getBalise().getRule().RegExp1();
                                                                                                    String str2=tag.getBalise().getRule().RegExp2();
                                                                                                    int result1=SemantiqueRule.getBeginRegexp(str1,str,debut,order1);
                                                                                                    int result2=SemantiqueRule.getEndRegexp(str2,str,fin,order2);
                                                                                                    LogFile.println("DEBUT:"+result1+"FIN:"+result2);
                                                                                                    // If either search returns -1, no enclosing tag is
                                                                                                    // created; otherwise its line is computed from the
                                                                                                    // start found.
                                                                                                    if( result1!=-1 && result2!=-1 )
                                                                                                    {
                                                                                                      Tag t=new Tag(b,result1,result2,_text1.getLigne(result1));
                                                                                                      AddMyTag(t);
                                                                                                    }
                                                                                                  }
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }

                                                                                      }



                                                                                      /**
                                                                                       * Places a definition as a new tag over the current
                                                                                       * text selection and rebuilds the tag list through
                                                                                       * XmlNode. It then activates the definition in the
                                                                                       * editor panel, shows the tag's attributes and
                                                                                       * refreshes around the selection's midpoint. The
                                                                                       * attribute set argument is not read.
                                                                                       */
                                                                                      public void UpDateChild(Balise b,MutableAttributeSet attrM)
                                                                                      {
                                                                                        LogFile.println("MainFrame::UpDateChild(Balise,MutableAttributSet");
                                                                                        // The tag spans get_debut to get_fin of the text
                                                                                        // pane, and its line is that of get_debut.
                                                                                        Tag tag=new Tag(b,_text1.get_debut(),_text1.get_fin(),_text1.getLigne(_text1.get_debut()) );
                                                                                        _text1.GereFin(_text1.get_fin());
                                                                                        AddMyTag(tag);
                                                                                        // AddMyTag may have added enclosing tags; the list
                                                                                        // is rebuilt from them with the DTD tree and given
                                                                                        // to the text pane before any refresh.
                                                                                        XmlNode test=new XmlNode();
                                                                                        test.Init(_listetag,_dtdtree);
                                                                                        _listetag=test.toListeTag();
                                                                                        _text1.setListeTag(_listetag);
                                                                                        _styleEditBalise.Activate(b);
                                                                                        _text2.init(b,tag);
                                                                                        // Shows the tag found at the selection midpoint and
                                                                                        // selects its text; a selection from 10 to 30 looks
                                                                                        // up position 20.
                                                                                        UpDateChild((_text1.get_debut()+_text1.get_fin())/2,true);
                                                                                        // The final list and highlight redraw run on a
                                                                                        // separate thread, so they can finish after this
                                                                                        // method has returned.
                                                                                        new Thread() {
                                                                                              public void run() {
                                                                                                _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                                                                                                _text1.repaintTag(_listetag);
                                                                                              }
                                                                                        }.start();
                                                                                      }

                                                                                      ////////////////////////MENU BAR //////////////////////////////////////////////////
                                                                                      public JMenuBar create_JMenuBar()
                                                                                      {
                                                                                        JMenuBar	menuBar = new JMenuBar();
                                                                                        /**
                                                                                        * Menu File
                                                                                        */
                                                                                        JMenu mFile	= new JMenu("File");
                                                                                        mFile.setMnemonic('f');
                                                                                        //Items
                                                                                        //Nouveau Document
                                                                                        mFile.add(NewDocument());
                                                                                        //Chargement et création des fichiers sources .Text
                                                                                        mFile.add(LoadFile());
                                                                                        //chargement et créations des fichiers  .XML
                                                                                        mFile.add(LoadDocument3());
                                                                                        // The same actions are also reachable through
                                                                                        // searchbutton when the toolbar configuration names
                                                                                        // them.
                                                                                        mFile.add(SaveFile());
                                                                                        //Import des DTD
                                                                                        mFile.add(LoadFileDTD());
                                                                                        mFile.addSeparator();
                                                                                        mFile.add(ExportHTML());
                                                                                        mFile.add(ExportRTF());
                                                                                        mFile.addSeparator();

                                                                                        mFile.add(Print());
                                                                                        mFile.addSeparator();
                                                                                        //Quitter
                                                                                        mFile.add(quit());
                                                                                        /*************************** Menu EDIT ***************************/


                                                                                        JMenu mEdit	= new JMenu("Edit");
                                                                                        mEdit.setMnemonic('e');


                                                                                        // These two items are built here and kept in fields
                                                                                        // because select and UpDateChild switch their
                                                                                        // enabled state.
                                                                                        copier_balise=new JMenuItem("Copy Balise");
                                                                                        coller_balise=new JMenuItem("Paste Balise");

                                                                                        // Copying records nothing new: _selectione was
                                                                                        // already set by select. It only enables Paste and
                                                                                        // puts the copied tag's name in its label.
                                                                                        Action copie_b =new AbstractAction("Copy Balise",new ImageIcon(makeicon("edit_copy.gif")))
                                                                                        {
                                                                                                  public void actionPerformed(ActionEvent e) {
                                                                                                    coller_balise.setEnabled(true);
                                                                                                    coller_balise.setText("Paste Balise "+_selectione.getBalise().getName());
                                                                                                  }

                                                                                            };

                                                                                            copier_balise.addActionListener(copie_b);
                                                                                            // Paste covers a span starting at the selection
                                                                                            // start with the copied tag's size; for example,
                                                                                            // start 40 and getTaille 12 give 40..52.
                                                                                            copie_b=new AbstractAction("Paste Balise",new ImageIcon(makeicon("edit_paste.gif")))
                                                                                            {
                                                                                                      public void actionPerformed(ActionEvent e) {

                                                                                                        _listetag.search(_text1.get_debut(),_text1.get_debut()+_selectione.getTaille());
                                                                                                        Vector v=gereCollision(_text1.get_debut(),_text1.get_debut()+ _selectione.getTaille());
                                                                                                        // The tag is inserted only if the DTD allows its
                                                                                                        // name at that spot, using the names returned by
                                                                                                        // gereCollision for the span.
                                                                                                        if( v!=null && v.contains(_selectione.getBalise().getName()) )
                                                                                                        {
                                                                                                          _text1.select(_text1.get_debut(),_text1.get_debut()+_selectione.getTaille(),_selectione.getBalise().getAttribut());
                                                                                                          UpDateChild(_selectione.getBalise(),null);
                                                                                                        }
                                                                                                      }
                                                                                                };
                                                                                                coller_balise.addActionListener(copie_b);
                                                                                                mEdit.add(copier_balise);
                                                                                                mEdit.add(coller_balise);
                                                                                                // Both items start disabled until a tag has been
                                                                                                // selected and copied.
                                                                                                copier_balise.setEnabled(false);
                                                                                                coller_balise.setEnabled(false);

                                                                                                Action	action = new AbstractAction("Copy",new ImageIcon(makeicon("edit_copy.gif")))
                                                                                                {
                                                                                                          public void actionPerformed(ActionEvent e) {
                                                                                                            _text1.copy();
                                                                                                          }
                                                                                                    };
                                                                                                    mEdit.addSeparator();
                                                                                                    JMenuItem	item11 = mEdit.add(action);
                                                                                                    item11.setMnemonic('c');
                                                                                                    // Ctrl+C, Ctrl+X and Ctrl+V are bound to the text
                                                                                                    // pane's own copy, cut and paste.
                                                                                                    item11.setAccelerator(
                                                                                                      KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK ));
                                                                                                    action = new AbstractAction("Cut",new ImageIcon(makeicon("edit_cut.gif"))) {
                                                                                                                public void actionPerformed(ActionEvent e) {
                                                                                                                  _text1.cut();
                                                                                                                }
                                                                                                          };
                                                                                                          item11 = mEdit.add(action);
                                                                                                          item11.setMnemonic('t');
                                                                                                          item11.setAccelerator(
                                                                                                            KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK ));
                                                                                                          action	= new AbstractAction("Paste",new ImageIcon(makeicon("edit_paste.gif"))) {
                                                                                                                    public void actionPerformed(ActionEvent e) {
                                                                                                                      _text1.paste();
                                                                                                                    }
                                                                                                              };
                                                                                                              item11 = mEdit.add(action);
                                                                                                              item11.setMnemonic('p');
                                                                                                              item11.setAccelerator(
                                                                                                                KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK ));

                                                                                                              // RECHERCHE

                                                                                                              action	= new AbstractAction("Find",new ImageIcon(makeicon("Find.gif"))) {
                                                                                                                        // Opening Find marks a new search and locks "next
                                                                                                                        // Find" until the dialog has sent a FIND command.
                                                                                                                        public void actionPerformed(ActionEvent e)
                                                                                                                        {
                                                                                                                          recherche_en_cours=false;  // a new search
                                                                                                                          _searchdialog.setVisible(true);
                                                                                                                          verrou=true;               // no next find
                                                                                                                        }
                                                                                                                  };
                                                                                                                  item11 = mEdit.add(action);
                                                                                                                  item11.setMnemonic('f');
                                                                                                                  item11.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.CTRL_MASK) );
                                                                                                                  // Ctrl+G repeats the last search only when the lock
                                                                                                                  // is off.
                                                                                                                  action	= new AbstractAction("next Find",new ImageIcon(makeicon("Find-Next.gif"))) {
                                                                                                                            public void actionPerformed(ActionEvent e)
                                                                                                                            {
                                                                                                                              if(!verrou) searchNext();
                                                                                                                            }
                                                                                                                      };
                                                                                                                      item11 = mEdit.add(action);
                                                                                                                      item11.setMnemonic('g');
                                                                                                                      item11.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_G, Event.CTRL_MASK));

                                                                                                                      // The preference dialog is created here, during
                                                                                                                      // init's first step, and reports changes to
                                                                                                                      // PreferenceChanged.
                                                                                                                      _tabbedPref = new TabbedPreference(this,this);
                                                                                                                      _tabbedPref.addPreferenceListener(this);
                                                                                                                      mEdit.addSeparator();
                                                                                                                      mEdit.add(Deletecurrenttag());
                                                                                                                      mEdit.add(Deletegrouptag());
                                                                                                                      mEdit.addSeparator();
                                                                                                                      mEdit.add(Preference());

                                                                                                                      // The "Style" menu is kept in mBalise because
                                                                                                                      // initStyleButton later adds and removes the style
                                                                                                                      // button's item in it.
                                                                                                                      mBalise=new JMenu("Style");
                                                                                                                      mBalise.add(LoadStyle());
                                                                                                                      mBalise.add(SaveStyle());
                                                                                                                      mBalise.add(SaveDefaultStyle());
                                                                                                                      mBalise.addSeparator();

                                                                                                                      mBalise.add(NewStyle());
                                                                                                                      mBalise.add(CopyStyle());
                                                                                                                      mBalise.add(EditStyle());

                                                                                                                      if (_style_Item!=null && _style_bouton!=null)
                                                                                                                        _style_Item=new JMenuItem(_style_bouton.Save());


                                                                                                                      JMenu mMisc	= new JMenu("Help");
                                                                                                                      JMenuItem ablout = new JMenuItem(About());
                                                                                                                      mMisc.add(ablout);
                                                                                                                      menuBar.add(mFile);
                                                                                                                      menuBar.add(mEdit);
                                                                                                                      menuBar.add(mBalise);
                                                                                                                      menuBar.add(mMisc);
                                                                                                                      menuBar.setVisible(true);
                                                                                                                      return menuBar;
                                                                                                                    }

                                                                                                                    /**
                                                                                                                     * Adopts the new preferences and applies them at
                                                                                                                     * once through setPreference.
                                                                                                                     */
                                                                                                                    public void PreferenceChanged(PreferenceEvent evt) {
                                                                                                                      _pref= evt.getAttribute();

                                                                                                                      setPreference();
                                                                                                                    }

                                                                                                                    /**
                                                                                                                     * Rebuilds the toolbar from a new layout. The old
                                                                                                                     * bar is hidden, not removed. Adding _toolbarstyle
                                                                                                                     * again moves it after the new bar, since a
                                                                                                                     * component added to a container it already belongs
                                                                                                                     * to is moved to the end.
                                                                                                                     */
                                                                                                                    public void UpDateToolbar(Tooletat[] t)
                                                                                                                    {
                                                                                                                      _toolBar.setVisible(false);
                                                                                                                      _toolbarstyle.setVisible(false);
                                                                                                                      _toolBar = createToolBar(t);
                                                                                                                      initStyleButton();
                                                                                                                      ToolPanel.add(_toolBar);
                                                                                                                      ToolPanel.add(_toolbarstyle);
                                                                                                                      _toolBar.setVisible(true);
                                                                                                                      _toolbarstyle.setVisible(true);
                                                                                                                    }

                                                                                                                    /**
                                                                                                                     * Swaps in a new style selector; the old one stays
                                                                                                                     * hidden in ToolPanel.
                                                                                                                     */
                                                                                                                    public void UpDateToolStyle(ToolbarStyle ts){
                                                                                                                      _toolbarstyle.setVisible(false);
                                                                                                                      _toolbarstyle=ts;
                                                                                                                      ToolPanel.add(_toolbarstyle);
                                                                                                                      _toolbarstyle.setVisible(true);

                                                                                                                    }

                                                                                                                    /**
                                                                                                                     * Returns a button for a toolbar entry name, or null
                                                                                                                     * when the name is unknown. All fourteen buttons and
                                                                                                                     * their actions are built fresh on every call, and
                                                                                                                     * only the one that matches is returned.
                                                                                                                     */
                                                                                                                    public JButton  searchbutton(String nom)
                                                                                                                    {
                                                                                                                      JButton     NewDoc=new SmallButton(NewDocument()            ,"New Document"            );
                                                                                                                      JButton     bOpen =new SmallButton(LoadFile()               ,"Load Texte Document "    );
                                                                                                                      JButton     bOpenXML =new SmallButton(LoadDocument3()        ,"Load Annotated Document ");
                                                                                                                      JButton     bSaveXML =new SmallButton(SaveFile()       ,"Save Annotated Document" );
                                                                                                                      JButton     rtf=new SmallButton(ExportRTF(),"Export to RTF");
                                                                                                                      JButton     html=new SmallButton(ExportHTML(),"Export to HTML");
                                                                                                                      JButton     print=new SmallButton(Print()                    ,"Print Document"          );
                                                                                                                      JButton     bOpenDTD  =new SmallButton(LoadFileDTD()         ,"Load a DTD File");
                                                                                                                      JButton     validS=new SmallButton(ValidatorStrict()           ,"Valid Document with DTD");
                                                                                                                      JButton     valid=new SmallButton(Validator()           ,"Valid Quickly Document");
                                                                                                                      JButton deletegrouptag =new SmallButton(Deletegrouptag(),"Delete Group Tag");
                                                                                                                      JButton deletecurrenttag =new SmallButton(Deletecurrenttag(),"Delete Current Tag");
                                                                                                                      JButton      newstyle       =new     SmallButton(NewStyle()    , "New Style"    );
                                                                                                                      JButton      copystyle      =new     SmallButton(CopyStyle()   , "Copy Style")    ;


                                                                                                                      // Names are compared exactly. The text-load entry
                                                                                                                      // must be "Load Texte Document" without the trailing
                                                                                                                      // space used in its tooltip.
                                                                                                                      if( nom.equals("New Document") )
                                                                                                                        return NewDoc;
                                                                                                                      else if( nom.equals("Load Texte Document") )
                                                                                                                        return bOpen;
                                                                                                                      else if( nom.equals("Load Annotated Document") )
                                                                                                                        return bOpenXML;
                                                                                                                      else if( nom.equals("Save Annotated Document") )
                                                                                                                        return bSaveXML;
                                                                                                                      else if( nom.equals("Load a DTD File") )
                                                                                                                        return bOpenDTD;
                                                                                                                      else if( nom.equals("Export to RTF") )
                                                                                                                        return rtf ;
                                                                                                                      else if( nom.equals("Export to HTML") )
                                                                                                                        return html;
                                                                                                                      else if( nom.equals("Print Document") )
                                                                                                                        return print;
                                                                                                                      else if( nom.equals("Valid Document with DTD") )
                                                                                                                        return validS;
                                                                                                                      else if( nom.equals("Valid Quickly Document") )
                                                                                                                        return valid;
                                                                                                                      else if( nom.equals("Delete Current Tag") )
                                                                                                                        return deletecurrenttag;
                                                                                                                      else if( nom.equals("Delete Group Tag") )
                                                                                                                        return deletegrouptag;
                                                                                                                      else if( nom.equals("New Style") )
                                                                                                                        return newstyle;
                                                                                                                      else if( nom.equals("Copy Style") )
                                                                                                                        return copystyle;
                                                                                                                      return  null;
                                                                                                                    }

                                                                                                                    /**
                                                                                                                     * Builds the toolbar from a layout. Visible entries
                                                                                                                     * are kept, sorted by group and position, and added
                                                                                                                     * in order with a separator between groups. The
                                                                                                                     * entry "Statistics Line" becomes the status label.
                                                                                                                     * An empty layout gives an empty toolbar.
                                                                                                                     */
                                                                                                                    public JToolBar createToolBar(Tooletat[] tooletat)
                                                                                                                    {
                                                                                                                      JToolBar m_toolBar = new JToolBar();
                                                                                                                      int cpt=0;

                                                                                                                      // The first pass only counts visible entries so the
                                                                                                                      // array can be sized exactly; the second pass fills
                                                                                                                      // it.
                                                                                                                      for(int j=0;j<tooletat.length;j++)
                                                                                                                        if(tooletat[j].getVisible())
                                                                                                                          cpt++;

                                                                                                                        Tooletat[] tab=new Tooletat[cpt];



                                                                                                                        int k=0;
                                                                                                                      for(int j=0;j<tooletat.length;j++)

                                                                                                                        if(tooletat[j].getVisible())         // Si l'on a choisi de mettre l'icone dans la meu Visibility
                                                                                                                        {
                                                                                                                          tab[k]=tooletat[j];
                                                                                                                          k++;                                //on Affiche sinon rien
                                                                                                                      }




                                                                                                                      // Sorting makes entries of one group contiguous,
                                                                                                                      // which the separator logic below relies on.
                                                                                                                      trifinal(tab);
                                                                                                                      int l=0;
                                                                                                                      // gpe starts at the first entry's group, so no
                                                                                                                      // separator is put before the first group.
                                                                                                                      int gpe=tab.length==0?0:tab[0].getGroupe();


                                                                                                                      while(l!=tab.length)
                                                                                                                      {
                                                                                                                        // On a group change the loop adds a separator and
                                                                                                                        // switches the group without advancing l, so the
                                                                                                                        // same entry is added on the next turn. Groups 1,1,2
                                                                                                                        // give button, button, separator, button.
                                                                                                                        if(tab[l].getGroupe()==gpe){
                                                                                                                          if ( tab[l].getNom().equals("Statistics Line") )
                                                                                                                          {
                                                                                                                            m_toolBar.add(_status);
                                                                                                                          }
                                                                                                                          else
                                                                                                                          {
                                                                                                                            m_toolBar.add(searchbutton(tab[l].getNom()));}
                                                                                                                          l++;
                                                                                                                        }
                                                                                                                        else{
                                                                                                                          gpe=tab[l].getGroupe();
                                                                                                                          m_toolBar.addSeparator();
                                                                                                                        }
                                                                                                                      }
                                                                                                                      return m_toolBar;
                                                                                                                    }

                                                                                                                    /**
                                                                                                                     * Sorts the whole array in place.
                                                                                                                     */
                                                                                                                    public static void trifinal(Tooletat[] tab)
                                                                                                                    {
                                                                                                                      tri(tab,tab.length);
                                                                                                                    }
                                                                                                                    /**
                                                                                                                     * Recursive bubble sort on the key
                                                                                                                     * 10*group+position. Each pass over the first j
                                                                                                                     * entries moves the largest key to index j-1, and
                                                                                                                     * the call then recurses on j-1. For keys 23,12,15,
                                                                                                                     * one pass gives 12,15,23. Equal keys are never
                                                                                                                     * swapped, so their order is kept.
                                                                                                                     */
                                                                                                                    public static void tri(Tooletat[] tab,int j){
                                                                                                                      if(j<=1)
                                                                                                                        return;
                                                                                                                      else{
                                                                                                                        for(int i=0;i<(j-1);i++) {
                                                                                                                          // The key keeps groups apart only while positions
                                                                                                                          // stay below 10. For example, group 1 position 12
                                                                                                                          // (key 22) sorts after group 2 position 1 (key 21).
                                                                                                                          if ((10*tab[i].getGroupe()+tab[i].getPosition()) >  (10*tab[i+1].getGroupe()+tab[i+1].getPosition())){
                                                                                                                            Tooletat temp=tab[i];
                                                                                                                            tab[i]=tab[i+1];
                                                                                                                            tab[i+1]=temp;
                                                                                                                          }}
                                                                                                                          tri(tab,j-1);
                                                                                                                          return;
                                                                                                                        }

                                                                                                                      }

                                                                                                                      //***************************************************************************************************************************************************************************

                                                                                                                      protected void OnSize()
                                                                                                                      {
                                                                                                                        // Reapplies the fixed divider proportions: half for
                                                                                                                        // the right-hand pair, three quarters for the
                                                                                                                        // others. It is called once the window is on screen,
                                                                                                                        // when the proportions can take effect.
                                                                                                                        _split1.setDividerLocation(0.5);
                                                                                                                        _split2.setDividerLocation(0.75);
                                                                                                                        _split3.setDividerLocation(0.75);
                                                                                                                      }

                                                                                                                      /**
                                                                                                                       * Paints directly, without clearing the background
                                                                                                                       * first.
                                                                                                                       */
                                                                                                                      public void update(Graphics g)
                                                                                                                      {
                                                                                                                        paint(g);
                                                                                                                      }

                                                                                                                      /**
                                                                                                                       * Turns the arguments into a table. -text, -dtd,
                                                                                                                       * -style and -root are recognized in any case,
                                                                                                                       * stored in lowercase and paired with the following
                                                                                                                       * argument. A later duplicate replaces an earlier
                                                                                                                       * one, and any other argument is skipped. A
                                                                                                                       * recognized flag given last, with no value, throws
                                                                                                                       * ArrayIndexOutOfBoundsException.
                                                                                                                       */
                                                                                                                      public static Hashtable storeArgs(String[] args) {
                                                                                                                        int argIndex = 0;
                                                                                                                        Hashtable argsTable = new Hashtable();
                                                                                                                        while (argIndex < args.length){
                                                                                                                          if (args[argIndex].equalsIgnoreCase("-text") ||
                                                                                                                              args[argIndex].equalsIgnoreCase("-dtd") ||
                                                                                                                          args[argIndex].equalsIgnoreCase("-style") ||
                                                                                                                          args[argIndex].equalsIgnoreCase("-root")
                                                                                                                          ) {
                                                                                                                            String s = args[argIndex].toLowerCase();
                                                                                                                            argIndex++;
                                                                                                                            // The value is the next argument whatever it is,
                                                                                                                            // even if it looks like another flag.
                                                                                                                            argsTable.put(s,args[argIndex]);
                                                                                                                            argIndex++;
                                                                                                                          }else  {
                                                                                                                            argIndex++;
                                                                                                                          }
                                                                                                                        }
                                                                                                                        //## def du root
                                                                                                                        String defaulRoot = (String)argsTable.get("-root");
                                                                                                                        String separator = System.getProperty("file.separator");
                                                                                                                        // "-root" is always present on return: "" when
                                                                                                                        // absent, and otherwise the given path with a
                                                                                                                        // separator added. For example, "/opt/ed" becomes
                                                                                                                        // "/opt/ed/" on Unix, so makeicon and makepref can
                                                                                                                        // append folder names directly.
                                                                                                                        if (defaulRoot == null)
                                                                                                                          argsTable.put("-root","");
                                                                                                                        else
                                                                                                                          argsTable.put("-root",
                                                                                                                          defaulRoot+separator);
                                                                                                                          return argsTable;
                                                                                                                        }
                                                                                                                      }
