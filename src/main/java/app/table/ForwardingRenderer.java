package app.table;

import java.awt.Graphics2D;

/**
 * Sends draw callbacks to the renderer's fill methods. The index argument is ignored.
 */
final class ForwardingRenderer implements DrawListener {
    private final LayeredRenderer renderer;

    private ForwardingRenderer(LayeredRenderer renderer) {
        this.renderer = renderer;
    }

    public void renderElement(Graphics2D g, int i, EdgeStyle paintable) {
        renderer.paintShapeFill(g, paintable);
    }

    public void renderItem(Graphics2D g, int i, Bounds constraint) {
        renderer.paintItemFill(g, constraint);
    }
}
