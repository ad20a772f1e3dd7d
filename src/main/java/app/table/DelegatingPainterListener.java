/*
 * Forwards both paintItem overloads to the renderer's begin methods, passing the graphics and
 * index unchanged. An edge style goes to paintShapeBegin and bounds go to paintItemBegin. The
 * access argument is not stored.
 */
package app.table;

import java.awt.Graphics2D;

/**
 * Redirects painting to a <code>LayeredRenderer</code>.
 */
final class DelegatingPainterListener implements DrawListener {
    private final LayeredRenderer renderer;

    private DelegatingPainterListener(LayeredRenderer renderer) {
        this.renderer = renderer;
    }

    DelegatingPainterListener(LayeredRenderer renderer, ConstructorAccess access) {
        this(renderer);
    }

    public void paintItem(Graphics2D g, int i, EdgeStyle style) {
        renderer.paintShapeBegin(g, i, style);
    }

    public void paintItem(Graphics2D g, int i, Bounds bounds) {
        renderer.paintItemBegin(g, i, bounds);
    }
}
