package print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.PlainDocument;

import ihm.Gui;

import org.junit.Test;

public class PrintTextTest
{
	/**
	 * 60 lines ended by a newline, on pages holding a header and 10 lines: 6 pages, no 7th.
	 */
	@Test
	public void paginatesTheTextUnderItsHeader() throws Exception
	{
		Graphics2D g = new BufferedImage(612,792,BufferedImage.TYPE_INT_RGB).createGraphics();
		Font font = new Font("Monospaced",Font.PLAIN,10);
		int hauteur = g.getFontMetrics(font).getHeight();
		PrintingOptions options = new PrintingOptions();
		options.setPageFont(font);
		options.setPrintHeader(true);
		options.setPrintLineNumbers(true);
		options.setWrapText(false);
		PageFormat pf = new PageFormat();
		Paper paper = pf.getPaper();
		paper.setImageableArea(72,72,468,12*hauteur);
		pf.setPaper(paper);
		StringBuilder texte = new StringBuilder();
		for(int i = 1; i <= 60; i++)
			texte.append("line ").append(i).append('\n');
		PlainDocument doc = new PlainDocument();
		doc.insertString(0,texte.toString(),null);
		PrintText printText = new PrintText(doc,false);
		for(int page = 0; page < 6; page++)
			assertEquals(Printable.PAGE_EXISTS,printText.print(g,pf,page));
		assertEquals(Printable.NO_SUCH_PAGE,printText.print(g,pf,6));
	}

	/**
	 * File > Print with a font size that is no integer: Printer has set the switches for PrintText
	 * and shows the error instead of printing nothing silently.
	 */
	@Test
	public void printerShowsItsError() throws Exception
	{
		Printer.fontSize = "10.5";
		Printer.lineNumbers = "on";
		try
		{
			SwingUtilities.invokeLater(() -> new Printer().print("text"));
			JOptionPane pane = Gui.waitFor(JOptionPane.class);
			assertTrue(String.valueOf(pane.getMessage()).contains("10.5"));
			assertTrue(PrintingOptions._printLineNumbers);
		}
		finally
		{
			Printer.fontSize = "10";
			Printer.lineNumbers = "off";
			Gui.stop();
		}
	}
}
