/*
 * When a drag ends, clears the controller's drag item and drag realizer, but only if this
 * listener's realizer is still the one being dragged, so a newer drag's state is left alone.
 */
package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class EdgeDropCleanupListener extends DragSourceAdapter {
    private final EdgeStyle realizer;
    private final RealizerDragSource controller;

    EdgeDropCleanupListener(RealizerDragSource controller, EdgeStyle realizer) {
        this.controller = controller;
        this.realizer = realizer;
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
        if (RealizerDragSource.getDragRealizer(this.controller) == this.realizer) {
            RealizerDragSource.setDragItem(this.controller, null);
            RealizerDragSource.setDragRealizer(this.controller, null);
        }

    }
}
