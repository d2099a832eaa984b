/*
 * Holds one attribute declaration: a name, an int type, a default value, a value, a clause and,
 * for the six-argument constructor, a list of allowed values marked as an enumeration. Both
 * constructors copy the strings they receive and leave null arguments null. Custom writeObject and
 * readObject store every string with writeUTF, so null strings travel as empty strings and come
 * back as null, and both methods must keep the same field order.
 */
package logique;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * stockeur de dat <ATTLIST ...>
 */
public class AttributDecl implements Serializable
{
	protected String _aname;
	protected int _type;
	protected String _valueDefault;
	protected String _value;
	protected Vector _valueVect;
	protected String _clause;
	protected boolean _enum;

	public AttributDecl(String aName, int type, String valueDefault,
			    String value, String clause)
	{
		if (aName != null)
			_aname = new String(aName);
		_type = type;
		if (valueDefault != null)
			_valueDefault = new String(valueDefault);
		if (value != null)
			_value = new String(value);
		if (clause != null)
			_clause = new String(clause);
		_enum = false;
	}

	public AttributDecl(String aName, int type, String valueDefault,
			    String value, String clause, Vector valueListe)
	{
		if (aName != null)
			_aname = new String(aName);
		_type = type;
		if (valueDefault != null)
			_valueDefault = new String(valueDefault);
		if (value != null)
			_value = new String(value);
		if (clause != null)
			_clause = new String(clause);
		// The list is stored as given, not copied, and _enum is set to true even when valueListe
		// is null.
		_valueVect = valueListe;
		_enum = true;
	}
	public String getValueDefault()
	{
		return _valueDefault;
	}

	public String getName()
	{
		return _aname;
	}

	/**
	 * Maps 0, 1 and 2 to IMPLIED, REQUIRED and FIXED; any other value, for example 5 or -1, also
	 * yields IMPLIED, the same as 0.
	 */
	public static String getTypeS(int type)
	{
		switch (type) {
			case 0:
				return new String("IMPLIED");
				
			case 1:
				return new String("REQUIRED");
			case 2:
				return new String("FIXED");
			default:
				return new String("IMPLIED");
		}
	}
	public int getType()
	{
		return _type;

	}

	public String getValue()
	{
		return _value;
	}

	public String getClause() 
	{
		return _clause;
	}

	public boolean getEnum()
	{
		return _enum;
	}

	public Vector getValueListe()
	{
		return _valueVect;
	}

	public void setValueListe(Vector valueVect)
	{
		_valueVect=valueVect;
	}

	/**
	 * Brackets each present field and skips null name, default and value; the type is always
	 * printed, while the clause and list are never shown. Example: name "id", type 1, default "x",
	 * value null gives "[id][1][x]".
	 */
	public String toString()
	{
		String result = new String();
		if (_aname != null)
			result = result
				+ "[" + _aname + "]";
		result = result + "["
			+ _type + "]";
		if (_valueDefault != null)
			result = result + "[" + _valueDefault + "]";
		if (_value != null)
			result = result + "[" + _value + "]";
		return result;
	}
	
	/**
	 * writeUTF rejects null, so null string fields are first set to empty strings on this object
	 * itself; after serialisation those getters return "" instead of null.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		if (_aname == null)
			_aname=new String();
		if (_valueDefault == null)	
			_valueDefault=new String();
		if (_value == null)	
			_value=new String();
		if (_clause == null)
			_clause=new String();
		out.writeUTF(_aname);
		out.writeInt(_type);
		out.writeUTF(_valueDefault);
		out.writeUTF(_value);
		out.writeUTF(_clause);
		out.writeBoolean(_enum);
		// The Vector goes through writeObject, so it may be null, but its elements must be
		// serializable for the write to succeed.
		out.writeObject(_valueVect);
	}
	/**
	 * Empty strings are turned back into null, so a field that was truly empty also comes back
	 * null.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		_aname=in.readUTF();
		_type=in.readInt();
		_valueDefault=in.readUTF();
		_value=in.readUTF();
		_clause=in.readUTF();
		_enum=in.readBoolean();
		// This read must stay in the same position as the matching write; the cast fails with
		// ClassCastException if the stream holds some other object.
		_valueVect=(Vector)in.readObject();
		if (_aname.length() == 0)
			_aname=null;
		if (_valueDefault.length() == 0)
			_valueDefault=null;
		if (_value.length() == 0)
			_value=null;
		if (_clause.length() == 0)
			_clause=null;
	}
}
