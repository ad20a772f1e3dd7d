/*
 * Draws a marker that is only the white-filled circle from paintDot.
 */
package app.table;

import java.awt.Graphics2D;

class DotPainter extends AbstractMarkerPainter {

    void paintBody(Graphics2D g) {
        paintDot(g);
    }
}
