package print;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import tools.LogFile;

/**
 * Prints a plain text on the default printer with the PrintingOptions last set: the font,
 * the page format, a header with the page number, line numbers, long lines wrapped or cut
 * at the right margin.
 */
public class PrintText implements Printable
{
	private String _texte;
	private int _tab;
	/**
	 * The printed lines, each {number or null, text}; a wrapped line numbers only its first piece.
	 */
	private Vector<String[]> _lignes;
	private int _gouttiere;
	private int _lignesParPage;
	private int _nbPages;

	public PrintText(PlainDocument doc) throws BadLocationException, PrinterException
	{
		this(doc,true);
	}

	/**
	 * With imprime false nothing is sent to the printer: the pages are only drawn by print.
	 */
	PrintText(PlainDocument doc, boolean imprime) throws BadLocationException, PrinterException
	{
		_texte = doc.getText(0,doc.getLength());
		_tab = ((Integer)doc.getProperty(PlainDocument.tabSizeAttribute)).intValue();
		if(imprime)
		{
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setPrintable(this,PrintingOptions._pageFormat);
			try
			{
				job.print();
			}
			catch(PrinterException e)
			{
				LogFile.println("PrintText: "+e);
				throw e;
			}
		}
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		Graphics2D g2 = (Graphics2D)g;
		g2.setFont(PrintingOptions._pageFont);
		FontMetrics fm = g2.getFontMetrics();
		if(_lignes == null)
			pagine(fm,pf);
		if(pageIndex >= _nbPages)
			return NO_SUCH_PAGE;
		double x = pf.getImageableX();
		double w = pf.getImageableWidth();
		int hauteur = fm.getHeight();
		float y = (float)pf.getImageableY() + fm.getAscent();
		g2.setColor(Color.black);
		g2.clip(new Rectangle2D.Double(x,pf.getImageableY(),w,pf.getImageableHeight()));
		if(PrintingOptions._printHeader)
		{
			String entete = "Page "+(pageIndex+1)+" / "+_nbPages;
			g2.drawString(entete,(float)(x + w - fm.stringWidth(entete)),y);
			double trait = y + fm.getDescent() + hauteur/2.0;
			g2.draw(new Line2D.Double(x,trait,x + w,trait));
			y += 2*hauteur;
		}
		int fin = Math.min(_lignes.size(),(pageIndex+1)*_lignesParPage);
		for(int i = pageIndex*_lignesParPage; i < fin; i++)
		{
			String[] ligne = _lignes.get(i);
			if(ligne[0] != null)
				g2.drawString(ligne[0],(float)(x + _gouttiere - fm.stringWidth(ligne[0]+" ")),y);
			g2.drawString(ligne[1],(float)(x + _gouttiere),y);
			y += hauteur;
		}
		return PAGE_EXISTS;
	}

	/**
	 * Cuts the text into printed lines and pages for this font and page.
	 */
	private void pagine(FontMetrics fm, PageFormat pf)
	{
		String[] source = _texte.split("\n",-1);
		int n = source.length;
		// the newline that ends the text opens no line to print
		if(n > 1 && source[n-1].length() == 0)
			n--;
		_gouttiere = PrintingOptions._printLineNumbers ? fm.stringWidth(n+" ") : 0;
		double largeur = pf.getImageableWidth() - _gouttiere;
		_lignes = new Vector<String[]>();
		for(int i = 0; i < n; i++)
		{
			String ligne = detab(source[i]);
			String numero = PrintingOptions._printLineNumbers ? String.valueOf(i+1) : null;
			if(PrintingOptions._wrapText)
			{
				while(ligne.length() > 1 && fm.stringWidth(ligne) > largeur)
				{
					int coupe = coupure(fm,ligne,largeur);
					_lignes.add(new String[]{numero,ligne.substring(0,coupe)});
					ligne = ligne.substring(coupe);
					numero = null;
				}
			}
			_lignes.add(new String[]{numero,ligne});
		}
		int entete = PrintingOptions._printHeader ? 2 : 0;
		_lignesParPage = Math.max(1,(int)(pf.getImageableHeight()/fm.getHeight()) - entete);
		_nbPages = Math.max(1,(_lignes.size() + _lignesParPage - 1)/_lignesParPage);
	}

	/**
	 * Length of the first piece of a line too wide: after its last space that fits, or as many
	 * characters as fit (at least one).
	 */
	private int coupure(FontMetrics fm, String ligne, double largeur)
	{
		int k = 1;
		while(k < ligne.length() && fm.stringWidth(ligne.substring(0,k+1)) <= largeur)
			k++;
		int espace = ligne.lastIndexOf(' ',k-1);
		return espace > 0 ? espace+1 : k;
	}

	/**
	 * Tabs become spaces up to the next tab stop of the document.
	 */
	private String detab(String ligne)
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < ligne.length(); i++)
		{
			char c = ligne.charAt(i);
			if(c == '\t')
			{
				do
					sb.append(' ');
				while(sb.length() % _tab != 0);
			}
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
