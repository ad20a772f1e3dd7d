package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragCleanupAdapter extends DragSourceAdapter {
    
    private final DragSupport owner;
    
    DragCleanupAdapter(DragSupport owner) {
        this.owner = owner;
    }
    
    /**
     * Resets the owner's state once the drag operation ends.
     * @param e the drop event that signals the end
     * of the drag operation.
     * @see java.awt.dnd.DragSourceAdapter#dragDropEnd(java.awt.dnd.DragSourceDropEvent)
     */
    public void dragDropEnd( DragSourceDropEvent e ) {
        // Clears the owner's current drag once the drop ends, whether or not the drop succeeded.
        DragSupport.setCurrentDrag( owner, null);
    }
    
}
