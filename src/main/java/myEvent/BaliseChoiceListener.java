package myEvent;

/**
 * Listener of the {@link BaliseChoiceEvent}.
 */
public interface BaliseChoiceListener extends java.util.EventListener
{
    public void BaliseChoiceChanged(BaliseChoiceEvent evt);
}
