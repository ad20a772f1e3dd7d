/*
 * Renderable that forwards edge and node painting to a LayerPainter; getOrder returns the
 * painter's node order and getStyle returns the same value.
 */
package app.table;

import java.awt.Graphics2D;

final class ViewPainterAdapter implements Renderable {
    private final LayerPainter painter;

    private ViewPainterAdapter( final LayerPainter painter ) {
        this.painter = painter;
    }

    public LayerOrder getOrder() {
        return painter.getNodeOrder();
    }

    public LayerOrder getStyle() {
        return getOrder();
    }

    public void paintEdge( final Graphics2D g, final EdgeStyle edge ) {
        painter.drawEdge( g, edge );
    }

    public void paintNode( final Graphics2D g, final Bounds node ) {
        painter.drawNode( g, node );
    }
}
