package app.graph.view;

import app.table.Bounds;
import app.table.GraphView;

/**
 * Interaction of an <code>EventHandler</code> that reacts on clicks on the
 * state icon label of a shape.
 */
class NodeHitAction extends NodeActionHandler {

    private final EventHandler eventHandler;

    NodeHitAction(final EventHandler eventHandler, final Bounds bounds, final GraphView view) {
        super(bounds, view);
        this.eventHandler = eventHandler;
    }

    /**
     * The active area follows the state icon label as getStyle places it for these bounds.
     */
    @Override
    protected boolean containsPoint(final Bounds bounds, final double x, final double y) {
        return eventHandler.getStyle(bounds).contains(x, y);
    }
}
