/*
 * Action listener that, on each tick, scrolls the owning controller's view by a stored offset. If
 * a mouse event is pending, it then dispatches a fresh MOUSE_DRAGGED copy of that event on the
 * canvas. Callers set offsetX, offsetY and pendingEvent between ticks.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

final class DragEventRepeater
implements ActionListener {
    MouseEvent pendingEvent;
    int offsetX;
    int offsetY;
    private final DragController outer;

    DragEventRepeater(DragController controller) {
        this.outer = controller;
    }

    public void actionPerformed(ActionEvent event) {
        // Without a view the tick does nothing at all.
        if (this.outer.view != null) {
            MouseEvent dragEvent;
            Point2D viewPoint = this.outer.view.getViewPoint();
            double zoom = this.outer.view.getZoom();
            // The pixel offset is divided by three times the zoom: offsetX 30 at zoom 2 moves the
            // view point by 5 in x.
            this.outer.view.setViewPoint(viewPoint.getX() + (double)this.offsetX / (3.0 * zoom), viewPoint.getY() + (double)this.offsetY / (3.0 * zoom));
            this.outer.view.updateView();
            if (this.pendingEvent != null) {
                dragEvent = null;
                // The constructor with a button argument is tried until it fails once with a
                // LinkageError. After that the shared flag sends every later tick straight to the
                // older constructor.
                if (!DragController.isLegacyEventApi()) {
                    try {
                        dragEvent = new MouseEvent(this.outer.view.getCanvasComponent(), 506, event.getWhen(), this.pendingEvent.getModifiers(), this.pendingEvent.getX(), this.pendingEvent.getY(), this.pendingEvent.getClickCount(), this.pendingEvent.isPopupTrigger(), this.pendingEvent.getButton());
                    }
                    catch (LinkageError error) {
                        // the constructor with a button argument is missing on old runtimes
                        DragController.setLegacyEventApi(true);
                    }
                }
                if (DragController.isLegacyEventApi()) {
                    // The fallback event carries no button and a timestamp of zero instead of the
                    // tick's time.
                    dragEvent = new MouseEvent(this.outer.view.getCanvasComponent(), 506, 0L, this.pendingEvent.getModifiers(), this.pendingEvent.getX(), this.pendingEvent.getY(), this.pendingEvent.getClickCount(), this.pendingEvent.isPopupTrigger());
                }
                this.outer.view.getCanvasComponent().dispatchEvent(dragEvent);
            }
        }
    }
}
