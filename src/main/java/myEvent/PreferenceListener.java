package myEvent;

/**
 * Listener of the {@link PreferenceEvent}.
 */
public interface PreferenceListener extends java.util.EventListener
{
    public void PreferenceChanged(PreferenceEvent evt);
}
