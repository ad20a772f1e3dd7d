/*
 * A selection-box mode that zooms the view to a rectangular area. Activation remembers the view's
 * current cursor and shows the zoom cursor, and deactivation puts the remembered cursor back.
 * zoomToBox widens a too-small box, lets the view work out the zoom and view point for it,
 * restores the old view, and applies the result through zoomAt. zoomAt honours the keep-aspect
 * setting and then refreshes the view.
 */
package app.table;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ZoomAreaTool extends SelectionBoxMode {

    public ZoomAreaTool() {
        zoomCursor = Cursor.getDefaultCursor();
        keepAspect = false;
        setName("NAVIGATION_AREAZOOM");
    }

    protected void selectionBoxAction(Rectangle event, boolean flag) {
    }

    public void setActive(boolean flag) {
        super.setActive(flag);
        if (flag) {
            // The cursor is saved on each activation, and deactivation restores it.
            previousCursor = view.getViewCursor();
            view.setViewCursor(zoomCursor);
            if (!Bounds.flag) {
                return;
            }
        }
        view.setViewCursor(previousCursor);
    }

    protected void zoomToBox(Rectangle2D.Double box, boolean flag) {
        double scale = view.getZoom();
        // The box must span at least 20 units divided by the current zoom, and it is widened
        // around its centre. For example, at zoom 2.0, minSize is 10, so a box 4 wide becomes 10
        // wide with x moved left by 3.
        double minSize = 20.0 / scale;
        if (box.width < minSize) {
            box.x -= (minSize - box.width) / 2.0;
            box.width = minSize;
        }
        if (box.height < minSize) {
            box.y -= (minSize - box.height) / 2.0;
            box.height = minSize;
        }
        // zoomToArea is only a trial used to read back the zoom and view point it would produce;
        // the saved view point lets the view be put back before the real change.
        Point2D window = view.getViewPoint();
        view.zoomToArea(box.x, box.y, box.width, box.height);
        double newScale = view.getZoom();
        Point2D viewPoint = view.getViewPoint();
        // restore the previous view before zooming to the computed target
        view.setZoom(scale);
        view.setViewPoint(window.getX(), window.getY());
        // The final change goes through zoomAt, so the keep-aspect setting applies to the area
        // zoom as well.
        zoomAt(newScale, viewPoint);
    }

    protected void zoomAt(double scale, Point2D viewPoint) {
        zoomAt(scale, viewPoint, isKeepAspect());
    }

    protected void zoomAt(double scale, Point2D viewPoint, boolean keepAspectRatio) {
        // The view is updated after zoomTo so that the new zoom and view point are shown.
        view.zoomTo(scale, viewPoint, keepAspectRatio);
        view.updateView();
    }

    public Cursor getZoomCursor() {
        return zoomCursor;
    }

    public void setZoomCursor(Cursor cur) {
        zoomCursor = cur;
    }

    public void setKeepAspect(boolean flag) {
        keepAspect = flag;
    }

    public boolean isKeepAspect() {
        return keepAspect;
    }

    private Cursor previousCursor;
    private Cursor zoomCursor;
    private boolean keepAspect;

    /**
     * Seed derived when the class is loaded.
     */
    private static final long SEED = HashedNode.join(1791695242892450835L,
            -6403584333162097903L, null).next(78085933422743L);
}
