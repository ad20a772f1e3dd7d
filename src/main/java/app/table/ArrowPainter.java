/*
 * Draws a marker of two vertical bars, at x -15 and x -6.
 */
package app.table;

import java.awt.Graphics2D;

class ArrowPainter extends AbstractMarkerPainter {

    void paintBody(Graphics2D g) {
        paintLeftBar(g);
        paintInnerBar(g);
    }
}
