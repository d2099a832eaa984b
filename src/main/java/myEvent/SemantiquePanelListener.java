package myEvent;

/**
 * Listener of the {@link SemantiquePanelEvent}.
 */
public interface SemantiquePanelListener extends java.util.EventListener
{
    public void SemantiqueChanged(SemantiquePanelEvent evt);
}
