/*
 * A caret event that carries dot and mark positions chosen by the caller, fixed at construction
 * and returned by final getters.
 */
package ihm;

import javax.swing.event.CaretEvent;
import javax.swing.text.JTextComponent;

 /**
  * a Class that extends the CaretEvent
  * @see javax.swing.event.CaretEvent
  */
class MyCaretEvent extends  CaretEvent
    {
    int dot,mark;
    MyCaretEvent(JTextComponent c, int dot,int mark)
	{
	super(c);
	this.dot=dot;
	this.mark=mark;
	}

    public final int getDot() {return dot; }
    public final int getMark() {return mark; }
    
    }
