/*
 * A Rectangle carrying an index and an opacity that paints itself by passing its own position,
 * size and opacity, with the renderer's style, to the owning panel's renderer.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class HighlightRect extends Rectangle implements Paintable {
    int index;
    public double opacity;
    private final HighlightPanel panel;

    HighlightRect( final HighlightPanel panel ) {
        this.panel = panel;
    }

    public void paint( final Graphics2D g ) {
        panel.renderer.paintHighlight( g, x, y, width, height, opacity, panel.renderer.style );
    }
}
