package ihm;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Choix du style actif, a cote de la barre d'outils : une liste des noms de style qui commence
 * par "default". Un choix envoie la commande "Combostyle" a la MainFrame.
 */
public class ToolbarStyle extends JComboBox
{
	protected MainFrame _master;
	protected Vector Style_Vect;
	protected Vector VectEnsStyle;

	public ToolbarStyle(MainFrame master)
	{
		_master=master;
		Style_Vect=new Vector();
		Style_Vect.add("default");
		VectEnsStyle=new Vector();
		setActionCommand("Combostyle");
		// UpDate inscrit la MainFrame une fois la liste remplie.
		UpDate();
	}

	public String getSelectedItem()
	{
		return (String)super.getSelectedItem();
	}

	/**
	 * Ajoute un nom absent ; la liste affichee change au prochain UpDate.
	 */
	public void addStyle_Vect(String style)
	{
		if (!Style_Vect.contains(style))
			Style_Vect.add(style);
	}

	/**
	 * Remplit la liste avec les noms ; le choix en cours reste s'il y est encore. La MainFrame n'est
	 * pas prevenue pendant ce remplissage.
	 */
	public void UpDate()
	{
		Object select=super.getSelectedItem();
		removeActionListener(_master);
		removeAllItems();
		for (int i=0;i<Style_Vect.size();i++)
			addItem(Style_Vect.get(i));
		if (select!=null && Style_Vect.contains(select))
			super.setSelectedItem(select);
		addActionListener(_master);
	}

	/** Revient au seul style "default" (liste affichee au prochain UpDate). */
	public void reinit()
	{
		Style_Vect=new Vector();
		Style_Vect.add("default");
	}

	public Vector getStyle_Vect()
	{
		return Style_Vect;
	}

	/** Les ensembles de styles des balises (un par balise). */
	public void setVectEnsStyle(Vector vect)
	{
		VectEnsStyle=vect;
	}
}
