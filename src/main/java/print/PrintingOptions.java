package print;

import java.awt.Font;
import java.awt.print.PageFormat;

/**
 * The options of the next print. Printer sets them and does not hand this object on, so
 * they are kept in static fields, where PrintText reads them.
 */
public class PrintingOptions
{
	static boolean _printLineNumbers = false;
	static boolean _printHeader = true;
	static boolean _wrapText = false;
	static Font _pageFont = new Font("Monospaced",Font.PLAIN,10);
	static PageFormat _pageFormat = new PageFormat();

	public void setPrintLineNumbers(boolean printLineNumbers)
	{
		_printLineNumbers = printLineNumbers;
	}

	public void setPrintHeader(boolean printHeader)
	{
		_printHeader = printHeader;
	}

	public void setWrapText(boolean wrapText)
	{
		_wrapText = wrapText;
	}

	public void setPageFont(Font pageFont)
	{
		_pageFont = pageFont;
	}

	public void setPageFormat(PageFormat pageFormat)
	{
		_pageFormat = pageFormat;
	}
}
