/*
 * Holds the display state of a named item: its visibility, group and position, all changeable
 * after construction except the name. afficheetat prints the name, visibility and group to
 * standard output.
 */
package ihm;

public class Tooletat {
	String enom;
	boolean evisible;
	int egroupe;
	int eposition;
	public Tooletat (String nom,boolean visible,int groupe,int position)
	{
		enom = nom;
		evisible = visible;
		egroupe = groupe;
		eposition = position;
	}

	public void setVisible(boolean visible)
	{
		evisible = visible ;
	}

	public void setGroupe(int groupe)
	{
		egroupe = groupe;
	}

	public void setPosition(int position)
	{
		eposition = position;
	}

	public String getNom()
	{
		return enom;
	}

	public boolean getVisible()
	{
		return evisible;
	}

	public int getGroupe()
	{
		return egroupe; 
	}

	public int getPosition()
	{
		return eposition;
	}

	public void afficheetat()
	{

		System.out.println("enom :" + enom);
		System.out.println("evisible: " + evisible);
		System.out.println(egroupe + "\n");

	}
    
}
