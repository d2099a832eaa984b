/*
 * A text report dialog with a scrolling styled text pane in the centre and, at the bottom, an icon
 * button that hides the dialog. All three constructors build this same layout. They differ only in
 * owner and modality: a frame owner gives a non-modal dialog with a title, a dialog owner gives a
 * modal untitled one, and no owner gives a modal untitled one. alert replaces the pane's whole
 * text with a message but does not show the dialog; making it visible is left to the caller.
 */
package dialogtool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

public class Alert extends JDialog
{
	protected JDesktopPane desktop;
	protected JTextPane m_monitor;
	protected DefaultStyledDocument m_doc;
	protected StyledEditorKit m_kit;
	protected JTextPane m_monitor2;
	protected DefaultStyledDocument m_doc2;
	protected StyledEditorKit m_kit2;
	protected JScrollPane scrollpane;

	public Alert(JFrame mainframe)
	{
		// Passing only an owner and a title creates a non-modal dialog, so the owning frame stays
		// usable while the report is open.
		super(mainframe,"Validation du XML");
		// The vertical bar appears only when the text is taller than the view, while the
		// horizontal bar is always shown.
		scrollpane=new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					   JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setSize(600,400);

		// The pane gets its own editor kit and a fresh styled document backed by a new style
		// context, so text written by alert lands in m_doc.
		m_monitor = new JTextPane();
		m_kit = new StyledEditorKit();
		m_monitor.setEditorKit(m_kit);
		m_doc = new DefaultStyledDocument(new StyleContext());
		m_monitor.setDocument(m_doc);
		m_monitor.setDoubleBuffered(true);

		scrollpane.setViewportView(m_monitor);
		scrollpane.setVisible(true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollpane, BorderLayout.CENTER);

		// The action has an empty name, so the button's only visible marker is the image loaded
		// from the file name ok.gif.
		Action ok = new AbstractAction("", new ImageIcon("ok.gif")) 
			    {
				public void actionPerformed(ActionEvent e) 
				{
				    // This only hides the dialog and keeps its text and components, so the same
				    // instance can be shown again after another alert call.
				    setVisible(false);
				}
			    };
		getContentPane().add(new JButton(ok), BorderLayout.SOUTH);

	}
	public Alert(JDialog owner)
	{
		// The boolean makes this dialog modal, and no title is set, unlike the frame-owned
		// constructor.
		super(owner,true);
		scrollpane=new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					   JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setSize(600,400);

		m_monitor = new JTextPane();
		m_kit = new StyledEditorKit();
		m_monitor.setEditorKit(m_kit);
		m_doc = new DefaultStyledDocument(new StyleContext());
		m_monitor.setDocument(m_doc);
		m_monitor.setDoubleBuffered(true);

		scrollpane.setViewportView(m_monitor);
		scrollpane.setVisible(true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollpane, BorderLayout.CENTER);

		Action ok = new AbstractAction("", new ImageIcon("ok.gif")) 
			    {
				public void actionPerformed(ActionEvent e) 
				{
				    setVisible(false);
				}
			    };
		getContentPane().add(new JButton(ok), BorderLayout.SOUTH);
	}
        public Alert()
        {
                super();
		// The no-argument JDialog has no owner, so modality is set separately here.
		setModal(true);
                scrollpane=new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                           JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                setSize(600,400);

                m_monitor = new JTextPane();
                m_kit = new StyledEditorKit();
                m_monitor.setEditorKit(m_kit);
                m_doc = new DefaultStyledDocument(new StyleContext());
                m_monitor.setDocument(m_doc);
                m_monitor.setDoubleBuffered(true);

                scrollpane.setViewportView(m_monitor);
                scrollpane.setVisible(true);
                getContentPane().setLayout(new BorderLayout());
                getContentPane().add(scrollpane, BorderLayout.CENTER);

                Action ok = new AbstractAction("", new ImageIcon("ok.gif"))
                            {
                                public void actionPerformed(ActionEvent e)
                                {
                                    setVisible(false);
                                }
                            };
                getContentPane().add(new JButton(ok), BorderLayout.SOUTH);
        }


	/**
	 * Replaces everything in the pane with message: it reads the current length, removes that
	 * whole range, then inserts message at offset 0 with an empty attribute set, so repeated calls
	 * never accumulate text. Any exception thrown by remove or insertString is caught and not
	 * reported to the caller.
	 */
	public void alert(String message)
	{
		try
		{
			MutableAttributeSet attr = new SimpleAttributeSet();
			StyledDocument doc = m_monitor.getStyledDocument();
			int taille=doc.getLength();
			doc.remove(0,taille);
			doc.insertString(0, message, attr);
			}
		catch (Exception e)
			{}
	}
}
