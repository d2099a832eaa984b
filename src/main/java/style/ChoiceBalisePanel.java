/*
 * Shows the tag names of a style set as a sorted, scrolling list. A click on a name posts a
 * BaliseChoiceEvent, with this panel as its source, to the system event queue. processEvent hands
 * such events to the single registered listener and passes every other event on to JPanel.
 */
package style;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import logique.EnsembleStyle;

import myEvent.BaliseChoiceEvent;
import myEvent.BaliseChoiceListener;

import tools.LogFile;

/**
 * Panel qui affiche la liste des balises définies par un style.
 * la liste défile.
 */
public class ChoiceBalisePanel extends JPanel
{
	/**
	 * Holds at most one listener; a second add throws TooManyListenersException.
	 */
	transient BaliseChoiceListener listener;
	protected JList dataList;
	protected JScrollPane _scroll;
	
	public ChoiceBalisePanel() 
	{
		super();
		dataList=new JList();
		_scroll=new JScrollPane(dataList,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
									    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_scroll.setPreferredSize(new Dimension(200,510));
		MouseListener mouseListener=new MouseAdapter()
		{
            @Override
			public void mouseClicked(MouseEvent e) 
			{
				
                // The selection is null when the click selects nothing, and then no event is
                // posted.
                String s=(String) dataList.getSelectedValue();
                if (s!=null)
					changed(s);
            }
        };
        dataList.addMouseListener(mouseListener);
		add(_scroll);
	}
	
	/**
	 * Données
	 */
	public void setData(EnsembleStyle listData)
	{
		Vector v=listData.getBaliseName();
		Object[] vv=v.toArray();
		Arrays.sort(vv);
		this.dataList.setListData(vv);
		this.dataList.setVisibleRowCount(vv.length);
		// Before the panel is shown its visible rectangle is empty, so nb_row comes out 0.
		Rectangle rec=getVisibleRect();
		Dimension dim=dataList.getPreferredScrollableViewportSize();
		LogFile.println("RECTANGLE="+rec+" DIMENSION"+dim);
		// Example: 10 names with a preferred viewport height of 200 give 20 px per row, and a
		// visible height of 400 then gives 20 rows. Math.max avoids division by zero for an empty
		// list or a zero row height.
		int taille_row=dim.height/Math.max(1,vv.length);
		int nb_row=rec.height/Math.max(1,taille_row);
		dataList.setVisibleRowCount(nb_row);
		LogFile.println("taille_row:"+taille_row+" nb_row:"+nb_row);
	}
	
	
	/**
	 * Methode qui ajoute un listener sur les BaliseChoiceEvent
	 *
	 * @param l a <code>BaliseChoiceListener</code>
	 */
	public synchronized void addBaliseChoiceListener(BaliseChoiceListener l)
	throws TooManyListenersException
	{
		if (listener != null) 
		{
            throw new TooManyListenersException();
        } 
		else 
		{
            listener = l;
        }
	}
	
	protected void processEvent(AWTEvent evt) 
	{
		if (evt instanceof BaliseChoiceEvent) 
		{
            processBaliseChoiceEvent((BaliseChoiceEvent)evt);
            // Returning keeps the custom event out of JPanel's own processing.
            return;
        } 
		else 
		{
            super.processEvent(evt);
        }
	}
	
	protected void processBaliseChoiceEvent(BaliseChoiceEvent evt) 
	{
		if (listener != null) 
		{
            listener.BaliseChoiceChanged(evt);
        }
	}
	public void changed(String s)
	{
		BaliseChoiceEvent bd;
		bd=new BaliseChoiceEvent(this,s);
		// Posting defers the listener call to the event dispatch thread instead of calling it
		// here.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd);
	}
	
}
