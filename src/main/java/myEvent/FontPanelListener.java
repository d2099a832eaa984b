package myEvent;

/**
 * Listener of the {@link FontPanelEvent}.
 */
public interface FontPanelListener extends java.util.EventListener
{
    public void FontChanged(FontPanelEvent evt);
}
