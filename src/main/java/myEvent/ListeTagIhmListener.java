package myEvent;

/**
 * Listener of the {@link ListeTagIhmEvent}.
 */
public interface ListeTagIhmListener extends java.util.EventListener
{
    public void ListeTagIhmChange(ListeTagIhmEvent evt);
}
