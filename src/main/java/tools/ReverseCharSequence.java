package tools;

/**
 * A string read backwards, so that a regular expression can search from the end of a text
 * towards its start (TextAreaPane.Elargir looks for the start of a word this way).
 */
public class ReverseCharSequence implements CharSequence
{
	private String _text;

	public ReverseCharSequence(String text)
	{
		_text = text;
	}

	public int length()
	{
		return _text.length();
	}

	public char charAt(int index)
	{
		return _text.charAt(_text.length() - 1 - index);
	}

	public CharSequence subSequence(int start, int end)
	{
		return new StringBuilder(_text.substring(_text.length() - end, _text.length() - start)).reverse();
	}

	public String toString()
	{
		return new StringBuilder(_text).reverse().toString();
	}
}
