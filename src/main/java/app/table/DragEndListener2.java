package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndListener2 extends DragSourceAdapter {
    private final EdgeStyle realizer;
    private final DragController2 controller;

    DragEndListener2(DragController2 controller, EdgeStyle realizer) {
        this.controller = controller;
        this.realizer = realizer;
    }

    /**
     * Clears the drag item and realizer only while this listener's realizer is still the current
     * one, so a newer drag is left untouched.
     */
    public void dragDropEnd(DragSourceDropEvent dsde) {
        if (DragController2.getDragRealizer(this.controller) == this.realizer) {
            DragController2.setDragItem(this.controller, null);
            DragController2.setDragRealizer(this.controller, null);
        }

    }
}
