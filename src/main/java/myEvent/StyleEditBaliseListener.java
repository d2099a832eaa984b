package myEvent;

/**
 * Listener of the {@link StyleEditBaliseEvent}.
 */
public interface StyleEditBaliseListener extends java.util.EventListener
{
    public void BaliseInserted(StyleEditBaliseEvent evt);
}
