/*
 * A validation report dialog: both constructors place a scrolling styled text pane in the centre
 * and, at the bottom, an icon button that hides the dialog. Test replaces the pane's text with a
 * message. A MainFrame owner gives a non-modal dialog with a title, a JDialog owner a modal one
 * without a title, and Test does not show the dialog itself.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

public class DTDValidator extends JDialog
{
	protected JDesktopPane desktop;
	protected JTextPane m_monitor;
	protected DefaultStyledDocument m_doc;
	protected StyledEditorKit m_kit;
	protected JTextPane m_monitor2;
	protected DefaultStyledDocument m_doc2;
	protected StyledEditorKit m_kit2;
	/**
	 * Created by the field initialiser, which runs before either constructor body, so each
	 * instance has its own scroll pane ready when the text pane is set as its view.
	 */
	protected JScrollPane scrollpane=new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
	JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

	public DTDValidator(MainFrame mainframe)
	{
		super(mainframe,"Validation du XML");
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

		// The button has no text label, only the image read from the file ok.gif.
		Action ok = new AbstractAction("", new ImageIcon("ok.gif"))
		{
			public void actionPerformed(ActionEvent e)
			{
				// This only hides the dialog, keeping its text, so the instance can be shown
				// again.
				setVisible(false);
			}
		};
		getContentPane().add(new JButton(ok), BorderLayout.SOUTH);

	}
	public DTDValidator(JDialog mainframe)
	{
		super(mainframe,true);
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
	 * Reads the document length, removes that whole range and inserts message at offset 0, so each
	 * call shows only the latest message; exceptions from the document are caught and not
	 * reported.
	 */
	public void Test(String message)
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
