/*
 * Turns the static string settings into printing options and a page format, then puts the given
 * text into a plain document and hands it to PrintText. Each setting is parsed again on every
 * print call, and any parse or insert failure ends in an error dialog.
 */
package print;

import java.awt.Font;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;

/**
 * Printer is the controlling class for
 * the Printing Project.
 **/
public class Printer
{
	/**
	 * The flags count as true only for the exact string "on". The sizes are in points of 1/72
	 * inch: 612 by 792 is an 8.5 by 11 inch sheet, and 468 = 612 - 2*72 and 648 = 792 - 2*72 leave
	 * one-inch margins.
	 */
	public static String font="Monospaced";
	public static String fontSize="10";
	public static String lineNumbers="off";
	public static String wrapText="off";
	public static String header="on";
	public static String pageOrientation="1";
	public static String pageWidth="612";
	public static String pageHeight="792";
	public static String pageImgX="72";
	public static String pageImgY="72";
	public static String pageImgWidth="468";
	public static String pageImgHeight="648";
	private JFrame master;

	/**
	 * Starts printing
	 **/
	public void print(String code)
	{
		try
		{
			PrintingOptions printOptions = new PrintingOptions();
			printOptions.setPrintLineNumbers("on".equals(lineNumbers));
			printOptions.setPrintHeader("on".equals(header));
			printOptions.setWrapText("on".equals(wrapText));
			// A fontSize that is not an integer throws NumberFormatException, which the catch
			// below reports.
			printOptions.setPageFont(new Font(font,Font.PLAIN,new Integer(fontSize).intValue()));
			PageFormat pgfmt = new PageFormat();
			Paper paper = pgfmt.getPaper();
			// The value 1 is PageFormat.PORTRAIT; a value other than 0, 1 or 2 makes
			// setOrientation throw, and the catch below reports it.
			pgfmt.setOrientation(new Integer(pageOrientation));
			double width = new Double(pageWidth);
			double height = new Double(pageHeight);
			double imgX = new Double(pageImgX);
			double imgY = new Double(pageImgY);
			double imgWidth = new Double(pageImgWidth);
			double imgHeight = new Double(pageImgHeight);
			paper.setSize(width, height);
			paper.setImageableArea(imgX, imgY, imgWidth, imgHeight);
			pgfmt.setPaper(paper);
			printOptions.setPageFormat(pgfmt);
			PlainDocument doc = new PlainDocument();
			doc.insertString(0, code, new SimpleAttributeSet());
			new PrintText(doc);
		}
		catch(Exception e)
		{
			// The message shows the exception text after a fixed line.
			JOptionPane.showMessageDialog(master,"Error during printing\n"+e);
		}
	}
}
