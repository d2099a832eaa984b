package logique;

/**
 * The text of the document, its selected part and the bounds of that selection, as
 * MainFrame.getProperties hands them on.
 */
public class DocumentProperties
{
	public String document;
	public String partial;
	public int debut;
	public int fin;

	public DocumentProperties(String document, String partial, int debut, int fin)
	{
		this.document = document;
		this.partial = partial;
		this.debut = debut;
		this.fin = fin;
	}
}
