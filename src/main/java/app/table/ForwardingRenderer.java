/*
 * Forwards DrawListener paint calls to a LayeredRenderer: EdgeStyle items go to paintShapeFill and
 * Bounds items to paintItemFill, with the index argument ignored.
 */
package app.table;

import java.awt.Graphics2D;

final class ForwardingRenderer implements DrawListener {
    private final LayeredRenderer renderer;

    private ForwardingRenderer(LayeredRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The ConstructorAccess argument is unused; it only gives package code a way past the private
     * constructor.
     */
    ForwardingRenderer(LayeredRenderer renderer, ConstructorAccess access) {
        this(renderer);
    }

    public void paintItem(Graphics2D g, int i, EdgeStyle paintable) {
        renderElement(g, i, paintable);
    }

    public void paintItem(Graphics2D g, int i, Bounds constraint) {
        renderItem(g, i, constraint);
    }

    public void renderElement(Graphics2D g, int i, EdgeStyle paintable) {
        renderer.paintShapeFill(g, paintable);
    }

    public void renderItem(Graphics2D g, int i, Bounds constraint) {
        renderer.paintItemFill(g, constraint);
    }
}
