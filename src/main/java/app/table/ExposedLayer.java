/*
 * Paints its body by delegating to the inherited clipped painting routine.
 */
package app.table;

import java.awt.Graphics2D;

class ExposedLayer extends AbstractMarkerPainter {

    void paintBody(Graphics2D g2d) {
    	paintClipped(g2d);
    }
}
