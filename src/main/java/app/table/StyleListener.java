package app.table;

import app.geom.Geometry;
import app.event.ModifierEvent;
import app.event.ViewEvent;
import app.event.ViewListener;
import app.graph.ItemCursor;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ViewListener} that repaints the view in response to view events.
 * <p>
 * The listener keeps lists of {@link Paintable} overlays, {@link EdgeStyle}
 * elements and {@link Bounds} shapes whose area has to be repainted. Unless
 * repainting is frozen, only the region covered by them is repainted once the
 * bounds cache has been filled.
 *
 * @see ViewListener
 * @see #handleEvent(ViewEvent)
 */
public class StyleListener implements ViewListener {
    /**
     * These three collections supply the repaint region. Null arguments to the add and remove
     * methods are ignored.
     */
    private CompositeFigure overlays;
    private List shapes;
    private List elements;
    private Rectangle2D.Double cachedBounds;
    private boolean frozen;
    private final GraphView view;

    public StyleListener(GraphView aView) {
        view = aView;
        cachedBounds = null;
        frozen = false;
        overlays = new CompositeFigure();
        shapes = new ArrayList();
        elements = new ArrayList();
    }

    public GraphView getView() {
        return view;
    }

    public void addOverlay(Paintable paintable) {
        if (paintable == null) {
            return;
        }
        overlays.add(paintable);
    }

    public void removeOverlay(Paintable paintable) {
        if (paintable == null) {
            return;
        }
        overlays.remove(paintable);
    }

    public void addElement(EdgeStyle d) {
        if (d == null) {
            return;
        }
        elements.add(d);
    }

    public void removeElement(EdgeStyle e) {
        if (e == null) {
            return;
        }
        elements.remove(e);
    }

    public void addShape(Bounds t) {
        if (t == null) {
            return;
        }
        shapes.add(t);
    }

    public void removeShape(Bounds t) {
        if (t == null) {
            return;
        }
        shapes.remove(t);
    }

    public void attach(Bounds t) {
        addShape(t);
    }

    public void detach(Bounds t) {
        removeShape(t);
    }

    public void clearAll() {
        shapes.clear();
        elements.clear();
        overlays.clear();
    }

    /**
     * Dispatches view events to update the view.
     * <ul>
     *   <li>Type 0 — updates the view; if the source is a {@link ModifierEvent}
     *       with both Ctrl and Shift pressed, the view state is locked during
     *       the update and its previous locked state restored afterwards.</li>
     *   <li>Types 3 and 4 — invalidate the cached bounds.</li>
     * </ul>
     */
    public void handleEvent(ViewEvent e) {
        switch (e.getType()) {
            case 0: {
                Object source = e.getSource();
                boolean modifiersDown = source instanceof ModifierEvent && ((ModifierEvent) source).isCtrlDown()
                        && ((ModifierEvent) source).isShiftDown();
                // The previous locked flag is put back after updateView, so a state that was
                // already locked stays locked.
                boolean wasLocked = view.getState().isLocked();
                if (modifiersDown) {
                    view.getState().setLocked(true);
                }

                updateView();
                if (modifiersDown) {
                    view.getState().setLocked(wasLocked);
                }
                return;
            }
            // Types 3 and 4 only drop the cache, so the next updateView repaints the whole view.
            case 3:
                invalidateCache();
                return;
            case 4:
                invalidateCache();
                return;
            default:
                return;
        }
    }

    public void invalidateCache() {
        cachedBounds = null;
    }

    public void repaintView() {
        view.repaint();
    }

    /**
     * Refreshes the view. If repainting is frozen, the entire view is
     * repainted and the cache is invalidated. If the cache is empty, the
     * cache is populated and the entire view is repainted. Otherwise,
     * only the region covering the previous and current bounds of all
     * visible items is repainted.
     */
    public void updateView() {
        boolean opaqueFlag = Bounds.opaqueFlag;
        if (frozen) {
            view.repaint();
            invalidateCache();
            return;
        }
        // The first update after the cache is dropped only seeds it and repaints everything. A
        // partial repaint needs a previous region to cover.
        if (cachedBounds == null) {
            computeBounds();
            view.repaint();
            if (!opaqueFlag) {
                return;
            }
        }

        Rectangle2D.Double limit = computeBounds();
        // A region without positive width and height is not repainted.
        if (limit.width > 0.0 && limit.height > 0.0) {
            view.repaintRegion(limit.x, limit.y, limit.width, limit.height);
        }
    }

    public boolean getFrozen() {
        return frozen;
    }

    /**
     * Dropping the cache makes the next updateView after a change of this flag repaint the whole
     * view.
     */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
        invalidateCache();
    }

    private Rectangle2D.Double computeBounds() {
        boolean opaqueFlag = Bounds.opaqueFlag;
        // This is the viewport in user coordinates: screen pixels from 0 to width and height,
        // mapped through the view.
        double x = view.toUserX(0);
        double y = view.toUserY(0);
        double w = view.toUserX(view.getWidth()) - x;
        double h = view.toUserY(view.getHeight()) - y;

        Rectangle2D.Double viewport = new Rectangle2D.Double(x, y, w, h);
        Rectangle2D.Double tmp = new Rectangle2D.Double();
        Rectangle2D.Double bounds = new Rectangle2D.Double();
        bounds.setRect(0, 0, -1, -1);

        ItemCursor i = overlays.cursor();
        boolean flag = false;
        while (i.hasNext()) {
            // Each item starts from an empty rectangle with width and height -1. An item that adds
            // no bounds then fails intersects() and is left out.
            tmp.setRect(0, 0, -1, -1);
            unionOverlayBounds((Paintable) i.current(), tmp);
            flag = viewport.intersects(tmp);
            if (opaqueFlag) {
                break;
            }

            if (flag) {
                Geometry.union(bounds, tmp, bounds);
            }
            i.advance();
            if (opaqueFlag) {
                break;
            }
        }

        int j = 0;
        for (int max = shapes.size(); j < max; j++) {
            Bounds b = (Bounds) shapes.get(j);
            tmp.setRect(0, 0, -1, -1);
            unionShapeBounds(b, tmp);
            flag = viewport.intersects(tmp);
            if (opaqueFlag) {
                break;
            }

            if (flag) {
                Geometry.union(bounds, tmp, bounds);
            }
        }

        int k = 0;
        for (int max = elements.size(); k < max; k++) {
            EdgeStyle v = (EdgeStyle) elements.get(k);
            tmp.setRect(0, 0, -1, -1);
            unionElementBounds(v, tmp);
            flag = viewport.intersects(tmp);
            if (opaqueFlag) {
                break;
            }

            if (flag) {
                Geometry.union(bounds, tmp, bounds);
            }
        }

        // With no previous region, the viewport stands in for it, so the result covers the whole
        // visible area.
        if (cachedBounds == null) {
            cachedBounds = viewport;
        }
        // The region is (previous ∪ current) ∩ viewport, grown by 10 on each side. A 100×50 region
        // at (20, 30) becomes 120×70 at (10, 20). This covers both where items were and where they
        // are now.
        Geometry.union(cachedBounds, bounds, tmp);
        Geometry.intersection(viewport, tmp, tmp);
        if (tmp.width >= 0.0 && tmp.height >= 0.0) {
            tmp.x -= 10.0d;
            tmp.y -= 10.0d;
            tmp.width += 20.0d;
            tmp.height += 20.0d;
        }

        // Only items that meet the viewport are remembered, so the next update repaints their old
        // area.
        cachedBounds = bounds;
        return tmp;
    }

    /**
     * These are hooks for subclasses. Each one adds the item's bounds into val in place.
     */
    protected void unionOverlayBounds(Paintable paintable, Rectangle2D val) {
        Geometry.union(paintable.getBounds(), val, val);
    }

    protected void unionElementBounds(EdgeStyle visitor, Rectangle2D val) {
        visitor.extendBounds(val);
    }

    protected void unionShapeBounds(Bounds shape, Rectangle2D val) {
        shape.extendBounds(val);
    }
}
