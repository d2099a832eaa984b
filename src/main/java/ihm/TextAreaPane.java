/*
 * Shows an editable text in a styled pane inside a scroll pane and keeps the host frame told about
 * the selection and the visible text range. A caret listener stores each selection as an ordered
 * pair (deb_caret ≤ fin_caret), passes it to the frame's collision handling and the status-bar
 * line number, and also reports caret moves. Any scroll-bar movement recomputes which character
 * offsets are on screen and stores them in the document. It then repaints every tag: the whole
 * text gets the plain style first, then each tag's balise attribute. Text enters through load or
 * setDocument, and loading re-applies the frame's tag list.
 */
package ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDesktopPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import logique.Balise;
import logique.ListeTag;
import logique.Tag;

import tools.LogFile;
import tools.ReverseCharSequence;

public class TextAreaPane
extends JScrollPane
implements
AdjustmentListener
{

	/**
	 * Static flag that gates all the LogFile tracing in this class.
	 */
	static public boolean DEBUGTEXTAREAPANE=true;
	protected JDesktopPane desktop;

	protected JTextPane m_monitor;

	protected StyleContext m_context;

	protected MyDefaultStyleDocument m_doc;

	protected StyledEditorKit m_kit;

	/**
	 * Start and end offsets of the last selection, always ordered so that deb_caret ≤ fin_caret.
	 * They are written by the caret listener, select(int,int,SimpleAttributeSet) and setCaret, and
	 * read by setAttributeSet(MutableAttributeSet) and getPartialDocument.
	 */
	protected int deb_caret;

	protected long mytime;

	protected int fin_caret;

	private int old_ligne;

	private int old_number_ligne;

	protected boolean shift;

	protected boolean mouse;

	protected boolean haschange;

	protected boolean bExtendSelect;

	protected MainFrame _master;

	/**
	 * Base style that repaintTag lays over the whole text before it applies tag styles;
	 * setPlainTextAttr replaces it.
	 */
	MutableAttributeSet PlainTextStyle;

	public TextAreaPane(MainFrame master)
	{
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		      JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		shift=false;
		mytime=0;
		mouse=false;
		setSize(600, 400);

		m_monitor=new JTextPane();
		PlainTextStyle=new SimpleAttributeSet();

		_master=master;
		m_kit=new StyledEditorKit();
		m_monitor.setEditorKit(m_kit);
		m_context=new StyleContext();

		m_doc=new MyDefaultStyleDocument(m_context,_master.getTag(),_master);
		m_monitor.setDocument(m_doc);
		m_monitor.setDoubleBuffered(true);

		m_monitor.addKeyListener(new KeyListener()
			{
				public void keyReleased(KeyEvent keyEvent)
				{
				}

				public void keyPressed(KeyEvent keyEvent)
				{
					// Pressing Alt widens the current selection to whole words at once, whatever
					// the preference says.
					if (keyEvent.getKeyCode()==KeyEvent.VK_ALT)
						extendSelect();
				}

				public void keyTyped(KeyEvent keyEvent)
				{
				}
			});

		haschange=false;

		m_monitor.addMouseListener(new MouseListener()
			{
				public void mouseClicked(MouseEvent e)
				{
					LogFile.println(shift&&mouse);
					mouse=true;
				}

				public void mouseEntered(MouseEvent e)
				{
				}

				public void mouseExited(MouseEvent e)
				{
				}

				public void mousePressed(MouseEvent e)
				{
					LogFile.println(shift&&mouse);
					mouse=true;
				}

				public void mouseReleased(MouseEvent e)
				{
					// The preference is read again on every release, so a change takes effect on
					// the next mouse selection.
					bExtendSelect=_master._pref.getExtendSelect();
					if (bExtendSelect)
						extendSelect();
					LogFile.println(shift&&mouse);
					mouse=false;
				}
			});

		m_monitor.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					try
					{
						int x=0;
						int y=0;
						// Dot and mark are swapped when needed so that x is always the lower
						// offset, whichever way the user dragged.
						if (e.getDot()<=e.getMark())
						{
							x=e.getDot();
							y=e.getMark();
						}
						else
						{
							y=e.getDot();
							x=e.getMark();
						}
						deb_caret=x;
						fin_caret=y;
						_master.gereCollision(x, y);
						updateClip();
						setNbLigneIHM(deb_caret);

						// Only a bare caret, with no selection, is passed to UpDateChild. Its flag
						// is true only when both shift and mouse are set.
						if (x==y)
						{
							long now=System.currentTimeMillis();
							if((Math.abs(mytime-now))>=500)
								mytime=now;

							if (shift&&mouse)
							{
								_master.UpDateChild(x,true);
							}
							else
								_master.UpDateChild(x,false);

						}

						LogFile.println(e);
					}
					catch (Exception ev)
					{
						LogFile.println(ev);
					}
				}
			});

		setViewportView(m_monitor);

		getHorizontalScrollBar().addAdjustmentListener(this);
		getVerticalScrollBar().addAdjustmentListener(this);
		setVisible(true);
	}

	public void extendSelect()
	{
		// Selection start and end are passed to Elargir lowest first.
		int debut=m_monitor.getSelectionStart();
		int fin=m_monitor.getSelectionEnd();
		String text=m_monitor.getText();
		if(fin>debut)
			Elargir(debut,fin,text);
		else
			Elargir(fin,debut,text);
	}
	
	public void Elargir(int deb, int fin,String text)
	{
		try
		{
			// On Windows getText can return "\r\n" line ends, while selection offsets count one
			// character per line end. Dropping "\n" keeps the offsets aligned.
			if(System.getProperty("os.name").startsWith("Windows"))
				text=text.replaceAll("\\n","");

			Pattern lp = Pattern.compile("\\s[,.]*");
			Pattern rp = Pattern.compile("[,.]*\\s");
			Matcher rm = rp.matcher(text);
			ReverseCharSequence text2= new ReverseCharSequence(text);
			Matcher lm = lp.matcher(text2);
			// Finds the first run of commas or periods followed by whitespace at or after fin-1;
			// its start becomes the new end. If fin is 0, find(-1) throws, the catch swallows it,
			// and the original bounds are selected.
			boolean rmatch =rm.find(fin-1);
			if(rmatch)
			{
				fin=rm.start();
			}
			else
				fin=text.length();
			// search backwards for the start of the word on the reversed text
			boolean lmatch =lm.find(text.length()-deb-1);
			if(lmatch)
			{
				// Reversed index j maps to original index len-1-j, so len-j is the offset just
				// after the whitespace. Example: "ab cd ef" with deb 4, fin 5 gives fin 5 and, on
				// the reversed text, a match at 5, so deb = 8-5 = 3 and "cd" is selected.
				deb=text.length()-lm.start();
			}
			else
				deb=0;
		}
		catch(Exception e){}
		m_monitor.select(deb,fin);
	}
    
	public void setListeTag(ListeTag tl)
	{
		m_doc.setListeTag(tl);
	}

	public void setDot(int dot)
	{
		m_monitor.getCaret().setDot(dot);
	}

	/**
	 * Paints the range white on dark blue through the document rather than moving the Swing
	 * selection. The range is then recorded as the selection and reported to gereCollision.
	 */
	public void select(int selectionStart, int selectionEnd, SimpleAttributeSet attr)
	{
		StyleConstants.getForeground(attr);
		StyleConstants.getBackground(attr);
		SimpleAttributeSet result = new SimpleAttributeSet();
		StyleConstants.setForeground(result, Color.white);
		StyleConstants.setBackground(result, new Color(0 ,0 ,132));
		getStyledDocument().setAttributeSet(result, selectionStart, selectionEnd);
	
		deb_caret=selectionStart;
		fin_caret=selectionEnd;
		_master.gereCollision(deb_caret,fin_caret);
	}

	/**
	 * A zero-length selection is recorded and reported before the caret moves, and focus returns
	 * to the text pane.
	 */
	public void setCaret(int selectionStart )
	{
		deb_caret=selectionStart;
		fin_caret=selectionStart;
		_master.gereCollision(deb_caret,fin_caret);
		m_monitor.setCaretPosition(selectionStart);
		m_monitor.requestFocus();
	}
	public int getCaretPosition()
	{
		return  m_monitor.getCaretPosition();
	}
	public int getSelectionStart()
	{
		return m_monitor.getSelectionStart();
	}

	public void select(int start, int stop)
	{
		m_monitor.select(start, stop);
	}

	public String getText()
	{
		return m_monitor.getText();
	}

	public void cut()
	{
		m_monitor.cut();
	}

	public void paste()
	{
		m_monitor.paste();
	}

	public void copy()
	{
		m_monitor.copy();
	}

	public void initLoad()
	{
		if(DEBUGTEXTAREAPANE)
			LogFile.println("TextAreaPane::initload");
		m_doc.setTag(_master.getTag());
	}

	public synchronized void load(File fChoosen) throws IOException
	{
		if(DEBUGTEXTAREAPANE)
			LogFile.println("TextAreaPane::load(File)");
		try (FileReader in=new FileReader(fChoosen))
		{
			load(in);
		}
	}
    
	public MyDefaultStyleDocument getStyledDocument()
	{
		return (MyDefaultStyleDocument) m_monitor.getStyledDocument();
	}

	public Document getDocumentFromSwing()
	{
		return getStyledDocument();
	}
    
	/**
	 * Reads 32768-character chunks until read returns -1 and joins them into one string. That
	 * string replaces the whole document, then the frame's current tag list is attached again.
	 */
	public synchronized void load(Reader in) throws IOException
	{
		if(DEBUGTEXTAREAPANE)
			LogFile.println("TextAreaPane::load(Reader)");

		char[] buff=new char[32768];
		int nb=0;
		String result=new String();
		boolean reading=true;
		while(reading)
		{
		    
			nb=in.read(buff);
			if(nb==-1)
				reading=false;
			else
				result+=new String(buff,0,nb);
		}  
    
		setDocument(result);
		m_doc.setTag(_master.getTag());
		in.close();
		if(DEBUGTEXTAREAPANE)
			LogFile.println("FIN DE TextAreaPane::load(Reader)");
	}

	public int get_debut()
	{
		return deb_caret;
	}

	public int get_fin()
	{
		return fin_caret;
	}

	/**
	 * Merges attrM over the full text. Passing false adds to each character's attributes instead
	 * of replacing them.
	 */
	public boolean setAttributeSet2(MutableAttributeSet attrM)
	{
		long profile=0;
		profile=System.currentTimeMillis();
		getStyledDocument().setCharacterAttributes(0,
												   getStyledDocument().getLength(),
												   attrM,
												   false);
		if(DEBUGTEXTAREAPANE)
			LogFile.println("End of setAttributeSet(MutableAttributSet)"+(System.currentTimeMillis()-profile));
		return true;
	}

	public boolean setAttributeSet(MutableAttributeSet attrM)
	{
		// Returns false and changes nothing when there is no selection.
		if (deb_caret!=fin_caret)
		{
			getStyledDocument().setCharacterAttributes(deb_caret,
													   fin_caret-deb_caret,
													   attrM,
													   false);
			return true;
		}
		else
			return false;
	}

	public boolean setAttributeSet(Balise b,int debut,int fin)
	{
		return getStyledDocument().setAttributeSet(b.getAttribut(),debut,fin);
	}

	public boolean setAttributeSetActif(Balise b,int debut,int fin)
	{
		return getStyledDocument().setAttributeSet(b.getAttribut(),debut,fin);
	}

	public void repaintTag(ListeTag tag)
	{
		long profile=0;
		profile=System.currentTimeMillis();
		try
		{
			if(DEBUGTEXTAREAPANE)
			{
				LogFile.println(getStyledDocument().getClass().getName());
			}
			// Resetting the text to the plain style first removes styles left from tags that moved
			// or were deleted.
			getStyledDocument().ApplyForAll(PlainTextStyle);
			if(DEBUGTEXTAREAPANE)
				LogFile.println("clean du doc "+(System.currentTimeMillis()-profile));
		}
		catch (Exception e)
		{
			LogFile.println(e);
		}        
    
		for (int i=0; i<tag.getListeTag().size(); i++)
		{
			Tag t=null;
			t=tag.get(i);
			// Each tag is styled inside its own try, so one tag with bad offsets is logged and the
			// rest are still painted.
			try
			{
				if (tag.getActif()!=null)
				{
					if (tag.getActif()==t)
						setAttributeSetActif(t.getBalise(),
											 t.getDebut(),
											 t.getFin());
					else
						setAttributeSet(t.getBalise(),
										t.getDebut(),
										t.getFin());
				}
			
				else
					setAttributeSet(t.getBalise(),
									t.getDebut(),
									t.getFin());

			}
			catch (Exception ee)
			{
				LogFile.println(ee);
			}
		}

		if(DEBUGTEXTAREAPANE)
			LogFile.println("End of repaintTag(ListeTag)"+(System.currentTimeMillis()-profile));
	}

	public void setPlainTextAttr(MutableAttributeSet attr)
	{
		if (DEBUGTEXTAREAPANE)
			LogFile.println("TextAreaPane::setPlainTextAttr"+attr);
		PlainTextStyle=attr;
		getStyledDocument().ApplyForAll(PlainTextStyle);
	}

	public synchronized void Clean()
	{
		if(DEBUGTEXTAREAPANE)
			LogFile.println("TextAreaPane::Clean()");
		try
		{
			if(DEBUGTEXTAREAPANE)
				LogFile.println("TextAreaPane::Clean()");
			// An empty attribute set applied over the whole text removes all styling.
			MutableAttributeSet attr=new SimpleAttributeSet();
			getStyledDocument().ApplyForAll(attr);
		}catch(Exception e)
		{LogFile.println("Clean Echou"+e.toString()+e.getMessage());}
	}

	public void GereFin(int i)
	{
		MyDefaultStyleDocument doc=getStyledDocument();
		int taille=doc.getLength();
	}

	public String getDocument()
	{
		try
		{
			if(DEBUGTEXTAREAPANE)
				LogFile.println("String::getDocument()");
			MyDefaultStyleDocument d=getStyledDocument();
			if (d==null) return "";
			if(DEBUGTEXTAREAPANE)
				LogFile.println("fin::String::getDocument()"+d.getLength());
			// Returns the full plain text, or "" if there is no document or the read fails.
			return  d.getText(0,d.getLength());
		}
		catch (Exception ex)
		{
			LogFile.println("getDocument()");
			return  new String("");
		}
	}

	public int getDebutCaret()
	{
		return deb_caret;
	}

	public int getFinCaret()
	{
		return fin_caret;
	}

	public Element getParagraphe(int caret)
	{
		return getStyledDocument().getParagraphElement(caret);
	}

	public void setDocument(String df)
	{
	    
		try
		{
			MyDefaultStyleDocument d=getStyledDocument();
			// The whole content is removed before insertion, so the string fully replaces the
			// document and carries no styles.
			d.remove(0, d.getLength());
	    
			d.insertString(0,
						   df,
						   new SimpleAttributeSet());
		}
		catch(Exception ex)
		{	
			System.err.println("setDocumentb"+ex);
		}
	}
    
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		// The document receives the new visible range before the tags are repainted.
		updateClip();
		repaintTag(_master.getTag());
	}

	void updateClip()
	{
		// character range currently visible in the viewport
		Point p = this.getViewport().getViewPosition();
		Dimension d = this.getViewport().getExtentSize();
		Point p2 = new Point(p.x + d.width, p.y + d.height);
	    
		// The top-left and bottom-right corners of the viewport map to the first and last visible
		// character offsets.
		int char_debut_clip=m_monitor.viewToModel(p);
		int char_fin_clip=m_monitor.viewToModel(p2);
	    
		m_doc.debut_clip=char_debut_clip;
		m_doc.fin_clip=char_fin_clip;
	}

	public String getPartialDocument()
	{
		try
		{
			if(DEBUGTEXTAREAPANE)
				LogFile.println("String::getDocument()");
			MyDefaultStyleDocument d=getStyledDocument();
			if (d==null) return "";
			if(DEBUGTEXTAREAPANE)
				LogFile.println("fin::String::getPartialDocument()"+d.getLength());
			// Returns the text between the stored selection bounds, which can be stale if the
			// document has changed since.
			return  d.getText(deb_caret, fin_caret-deb_caret);
		}
		catch (Exception ex)
		{
			LogFile.println("getPartialDocument()");
			return  new String("");
		}
	}

	/**
	 * Maps a line to a scroll value proportionally, then shifts up half a viewport, clamped at 0.
	 * With max 2000, 100 lines and line 30, the value is 600. With a viewport 400 high, it becomes
	 * 400.
	 */
	public void scroll(int ligne)
	{
		JScrollBar _scroll=this.getVerticalScrollBar();
		if (_scroll==null)
			return;
		int max=_scroll.getMaximum();
	
		// Line count is the line number of the last offset plus one.
		int nb_ligne=m_doc.getLigne(this.getDocument().length())+1;
		int nvalue=ligne*max/nb_ligne;
		Dimension d = this.getViewport().getExtentSize();
		int modulo=max/d.height;
		// center the requested line in the viewport
		if (nvalue-d.height/2<0) nvalue=0;
		else
			nvalue-=d.height/2;
		_scroll.setValue(nvalue);

		updateClip();
		repaint();
	}

	public int getLigne(int caract)
	{
		return m_doc.getLigne(caract);
	}

	public void setNbLigneIHM(int caract)
	{
		// Shows the line number of the given offset in the frame's status bar.
		_master.setStatus("Ligne :"+m_doc.getLigne(caract));
	}

}
