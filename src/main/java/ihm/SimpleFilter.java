package ihm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre de JFileChooser : les repertoires et les fichiers d'une extension donnee.
 */
public class SimpleFilter extends FileFilter
{
	protected String m_extension;
	protected String m_description;

	public SimpleFilter(String extension, String description)
	{
		m_extension=extension.toLowerCase();
		m_description=description;
	}

	/**
	 * La fin du nom est comparee sans tenir compte de la casse : "XML" accepte ".XML" et ".xml",
	 * "Style" accepte ".Style" et ".xmlStyle".
	 */
	public boolean accept(File f)
	{
		if (f.isDirectory())
			return true;
		return f.getName().toLowerCase().endsWith(m_extension);
	}

	public String getDescription()
	{
		return m_description;
	}
}
