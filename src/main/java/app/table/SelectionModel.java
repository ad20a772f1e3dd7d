package app.table;

import java.util.EventListener;

/**
 * Listener that is notified of selection events.
 */
public interface SelectionModel extends EventListener {

    /**
     * Called when a selection event occurs.
     *
     * @param selectionEvent the selection event.
     * @see SelectionEvent
     */
    void onGraph2DSelectionEvent( SelectionEvent selectionEvent );
}
