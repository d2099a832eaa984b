/*
 * Shows an XML text and checks it with a SAX parser, in a dialog with two panes stacked in a split
 * pane. The text goes in the upper pane and the outcome goes in the lower one. A parse stopped by
 * an error writes its message and line number below and colours that line red above. Any other
 * failure shows the exception text instead. The parser is created once, by class name, and reused
 * on each Test call; if creation fails it stays null.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.StringReader;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import tools.LogFile;

public class XmlValidator extends JDialog{

	// Constants
	private static final String DEFAULT_PARSER_NAME ="org.apache.xerces.parsers.SAXParser";
	private XMLReader parser;
    
	protected JDesktopPane desktop;
	protected JTextPane m_monitor;
	protected DefaultStyledDocument m_doc;
	protected StyledEditorKit m_kit;
    
	protected JTextPane m_monitor2;
	protected DefaultStyledDocument m_doc2;
	protected StyledEditorKit m_kit2;

	protected JScrollPane scrollpane;
    
	public XmlValidator(MainFrame mainframe)
	{
		super(mainframe,"Validation du XML");
		try
		{
			parser=(XMLReader)Class.forName(DEFAULT_PARSER_NAME).newInstance();
		}
		catch(Exception ex)
		{
			LogFile.println(ex);
		}
        
		scrollpane=new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
								   JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setSize(600, 400);
        
		m_monitor=new JTextPane();
		m_kit=new StyledEditorKit();
		m_monitor.setEditorKit(m_kit);
		m_doc=new DefaultStyledDocument(new StyleContext());
		m_monitor.setDocument(m_doc);
		m_monitor.setDoubleBuffered(true);

		m_monitor2=new JTextPane();
		m_kit2=new StyledEditorKit();
		m_monitor2.setEditorKit(m_kit2);
		m_doc2=new DefaultStyledDocument(new StyleContext());
		m_monitor2.setDocument(m_doc2);
		m_monitor2.setDoubleBuffered(true);

		JSplitPane _split2=new JSplitPane(JSplitPane.VERTICAL_SPLIT,
										  m_monitor,
										  m_monitor2);
		scrollpane.setViewportView(_split2);
		scrollpane.setVisible(true);
        
        
		getContentPane().setLayout(new BorderLayout());
        
		getContentPane().add(scrollpane, BorderLayout.CENTER);
        
		Action ok = new AbstractAction("",new ImageIcon("ok.gif"))
			{
				public void actionPerformed(ActionEvent e)
				{
					// The dialog is only hidden, so the same instance and its parser can be reused
					// for the next check.
					XmlValidator.this.setVisible(false);
				}
			};
        
		getContentPane().add(new JButton(ok), BorderLayout.SOUTH);
	}
    
	public void
		Test(String xmlText,
			 boolean strict)// strict turns on DTD and XML Schema validation
	{
		try
		{
			MutableAttributeSet attr=new SimpleAttributeSet();
			StyledDocument doc=m_monitor.getStyledDocument();
			// Both panes are cleared first, so each call shows only the current text and result.
			int taille=doc.getLength();
			doc.remove(0,taille);
			doc.insertString(0,xmlText, attr);
	    
			StyledDocument doc2=m_monitor2.getStyledDocument();
			int taille2=doc2.getLength();
			doc2.remove(0,taille2);
			
			InputSource buff=new InputSource(new StringReader(xmlText));
			
			// The strict flag turns DTD and schema validation and namespace handling on or off
			// together. External general and parameter entities are never loaded, in either mode.
			parser.setFeature("http://xml.org/sax/features/validation", strict);
			parser.setFeature("http://xml.org/sax/features/namespaces", strict);
			parser.setFeature("http://apache.org/xml/features/validation/schema", strict);
			parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", strict);
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			DTDValid handler=new DTDValid();
			parser.setContentHandler(handler);
			parser.setErrorHandler(handler);
	    
			parser.parse(buff);
			doc2=m_monitor2.getStyledDocument();
			// Only reached when the parse finished. The message is "Perfect Compilation" or the
			// last recorded warning or error.
			doc2.insertString(0,handler.getMessage(), attr);
		}
		catch(SAXParseException e)
		{
			try
			{
				String mess=new String(e.getMessage()+"\nligne:"+e.getLineNumber());
				MutableAttributeSet attr=new SimpleAttributeSet();			
		
				StyledDocument doc2=m_monitor2.getStyledDocument();
				doc2.insertString(0,mess, attr);
		
				StyledDocument doc=m_monitor.getStyledDocument();
				int ligne=0;
				int i=0;
				int deb=0;
				// locate the erroneous line in the text (lines count from 1): it runs from deb to the
				// next line end i
				for (;i<xmlText.length();i++)
				{
					if (xmlText.charAt(i)=='\n')
						ligne++;
					if (ligne==e.getLineNumber()-1 && xmlText.charAt(i)=='\n')
						deb=i+1;
					if (ligne==e.getLineNumber())
						break;
				}
				MutableAttributeSet result=new SimpleAttributeSet();
				StyleConstants.setBackground(result, Color.red);
				// Passing true replaces the line's attributes with only the red background.
				doc.setCharacterAttributes(deb,i-deb, result, true);
				repaint();
			}catch(Exception e2){}
		}
		catch(Exception ee)
		{
			LogFile.println(ee);
			try
			{
				MutableAttributeSet attr=new SimpleAttributeSet();
				StyledDocument doc2=m_monitor2.getStyledDocument();
				// This branch also covers a parser that was never created, since calling it throws
				// before parsing.
				doc2.insertString(0,ee.toString(), attr);
				repaint();
			}catch(Exception e){}
		}
	}

	/**
	 * Keeps only the last warning or error message and whether any came up. Warnings and errors
	 * let parsing continue; a fatal error stops it.
	 */
	public class DTDValid extends DefaultHandler
	{
		/*
		 *   Message d'erreur
		 */
		protected String _message= new String("Perfect Compilation");
		protected boolean _error=false;
        
	        
		public boolean IsError()
		{
			return _error;
		}
        
		public String getMessage()
		{ 
			return _message;
		}
		public void attributeDecl(String eName, String aName, String type, 
								  String valueDefault, String value) 
			throws SAXException
		{
		}
        
		public void elementDecl(String name, String model) 
			throws SAXException
		{
		}
        
		public void internalEntityDecl(String name, String value) 
			throws SAXException
		{
		}
        
		public void externalEntityDecl(String name, String publicId,
									   String systemId) 
			throws SAXException
		{
		}
        
		public void warning (SAXParseException ex) 
		{
			_message= new String("[Warning] Ligne:"+ 
								 new Integer(ex.getLineNumber()).toString()+
								 ex.getMessage());
			_error=true;
		}
        
		public void error (SAXParseException ex)
		{
			_message= new String("[Error] Ligne:"+
								 new Integer(ex.getLineNumber()).toString()+
								 ex.getMessage());
			_error=true;
		}
	 
		public void fatalError (SAXParseException ex) 
			throws SAXException 
			{
				_message= new String("[Fatal Error] Ligne:" +
									 new Integer(ex.getLineNumber()).toString() 
									 +ex.getMessage());
				_error=true;
				// Rethrowing ends the parse and sends the exception to Test, which highlights the
				// line.
				throw ex;
			}
	}
}
