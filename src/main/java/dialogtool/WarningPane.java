/*
 * A scrollable styled text pane for warning or information reports. The constructor wires a text
 * pane to its own document and sets it as the scroll pane's view, and setText replaces the whole
 * document contents with a new string.
 */
package dialogtool;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import tools.LogFile;

/**
 *
 * Class to print a Warning/information report <br>
 */
public class WarningPane extends JScrollPane
{
  protected JTextPane m_monitor;
  protected StyleContext m_context;
  protected DefaultStyledDocument m_doc;
  protected StyledEditorKit m_kit;

  public WarningPane()
    {
      super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

      m_monitor =new JTextPane();
      m_kit = new StyledEditorKit();
      m_monitor.setEditorKit(m_kit);
      m_context=new StyleContext();
      m_doc = new DefaultStyledDocument(m_context);
      m_monitor.setDocument(m_doc);
      m_monitor.setDoubleBuffered(true);
      setViewportView(m_monitor);
    }
  /**
   * Builds the empty pane through the no-argument constructor first, so m_doc exists before
   * setText writes to it.
   */
  public WarningPane(String label)
    {
      this();
      setText(label);
    }
  public void setText(String label)
    {

      try
        {
          DefaultStyledDocument d=m_doc;
          try
            {
              // A failure to clear is logged on its own so that the insert is still attempted; a
              // failing insert is logged with a different prefix by the outer handler.
              d.remove(0,d.getLength());
            }
          catch (Exception ff)
            {
              LogFile.println("setDocument"+ff);
            }
          d.insertString(0,label,new SimpleAttributeSet());
        }
      catch (Exception b)
        {
          LogFile.println("setDocumentb"+b);
        }
    }
}
