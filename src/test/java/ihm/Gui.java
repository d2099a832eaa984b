package ihm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** Starts MainFrame on the shipped root as main does, and finds and clicks its parts, for the GUI tests. */
public class Gui
{
	/** Starts on the shipped root, or with the given command line. */
	public static MainFrame start(String... args) throws Exception
	{
		MainFrame m = new MainFrame();
		m._argsTable = MainFrame.storeArgs(args.length > 0 ? args : new String[]{"-root","root"});
		SwingUtilities.invokeAndWait(() -> m.init(m._argsTable));
		return m;
	}

	public static void stop() throws Exception
	{
		for (Window w : Window.getWindows())
			SwingUtilities.invokeAndWait(w::dispose);
	}

	public interface Run { void run() throws Exception; }

	public static void edt(Run r) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> { try { r.run(); } catch (Exception e) { throw new RuntimeException(e); } });
	}

	public static JMenuItem item(MainFrame m, String text)
	{
		for (int i = 0; i < m._menuBar.getMenuCount(); i++)
		{
			JMenu menu = m._menuBar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++)
				if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText()))
					return menu.getItem(j);
		}
		throw new AssertionError(text);
	}

	/** Waits for a shown window, or a component in one, of class k. */
	public static <T extends Component> T waitFor(Class<T> k) throws Exception
	{
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			if (find(null, k, null) != null)
				return find(null, k, null);
		throw new AssertionError(k);
	}

	/** Clicks a menu item that opens a modal dialog, and waits for the dialog. */
	public static <T extends Component> T open(MainFrame m, String menu, Class<T> k) throws Exception
	{
		SwingUtilities.invokeLater(() -> item(m, menu).doClick());
		return waitFor(k);
	}

	/** Clicks a menu item that opens a JFileChooser and approves the file f in it. */
	public static void choose(MainFrame m, String menu, java.io.File f) throws Exception
	{
		JFileChooser c = open(m, menu, JFileChooser.class);
		// Some actions show the chooser from a thread of their own: an approve that comes before
		// that thread waits in the modal dialog would leave it waiting for good.
		Thread.sleep(300);
		edt(() -> { c.setSelectedFile(f); c.approveSelection(); });
		Thread.sleep(300);
		settle();
	}

	/** Waits for the program's own threads, unnamed (Thread-n), which go on after an action returns. */
	public static void settle() throws Exception
	{
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Thread-"))
				t.join(10000);
		edt(() -> {});
	}

	public static AbstractButton button(Container c, String text)
	{
		return find(c, AbstractButton.class, text);
	}

	/** The first component of class k (with that text for a button) under c, or among the shown windows. */
	public static <T> T find(Container c, Class<T> k, String text)
	{
		Component[] all = c == null ? Window.getWindows() : c.getComponents();
		for (Component x : all)
		{
			if (c == null && !x.isShowing())
				continue;
			if (k.isInstance(x) && (text == null || text.equals(((AbstractButton)x).getText())))
				return k.cast(x);
			if (x instanceof Container)
			{
				T r = find((Container)x, k, text);
				if (r != null)
					return r;
			}
		}
		return null;
	}
}
