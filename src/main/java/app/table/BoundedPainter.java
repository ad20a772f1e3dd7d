/*
 * Adapts a Label to the painting interface: paint draws the label as selected and then restores
 * its earlier selection flag, and getBounds gathers the label's extent.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class BoundedPainter implements Renderable2 {
    private final Label owner;
    private final Rectangle bounds;

    BoundedPainter(Label label) {
        this.owner = label;
        this.bounds = new Rectangle();
    }

    public void drawTo(Graphics2D graphics2D) {
    }

    public void paint(Graphics2D graphics2D) {
        boolean selected = this.owner.isSelected();
        this.owner.setSelected(true);
        this.owner.paint(graphics2D);
        this.owner.setSelected(selected);
    }

    public Rectangle getBounds() {
        // Width and height -1 mark the rectangle empty before the label adds its bounds; the same
        // instance comes back on every call, so callers should copy it before keeping it.
        this.bounds.width = -1;
        this.bounds.height = -1;
        this.owner.addBounds(this.bounds);
        return this.bounds;
    }
}
