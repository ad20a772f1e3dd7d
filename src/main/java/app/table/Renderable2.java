package app.table;

import java.awt.Graphics2D;

/**
 * A Paintable that also offers drawTo for drawing into a supplied Graphics2D.
 */
interface Renderable2 extends Paintable {
    void drawTo(Graphics2D graphics2D);
}
