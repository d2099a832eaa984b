package tools;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Trace of the program: each call appends one line to the file xmljava.log of the working
 * directory. A trace that cannot be written is lost, never thrown to the caller.
 */
public class LogFile
{
	public static final String FILE = "xmljava.log";

	public static synchronized void println(Object o)
	{
		try
		{
			PrintWriter out = new PrintWriter(new FileWriter(FILE, true));
			out.println(o);
			out.close();
		}
		catch(Exception e){}
	}
}
