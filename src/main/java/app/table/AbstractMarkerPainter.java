/*
 * Draws small end markers (bars, a fork and a dot) in a local coordinate system centred near the
 * origin, with shapes placed at negative x. paint swaps in the default line style, lets the
 * subclass draw through paintBody, and then restores the caller's stroke. Subclasses combine the
 * shared drawing helpers in their paintBody.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

abstract class AbstractMarkerPainter implements Paintable {
    /**
     * A 10 by 10 circle centred at (-15, 0), spanning x from -20 to -10.
     */
    private final Ellipse2D ellipse = new Ellipse2D.Double(-20, -5, 10, 10);

    public Rectangle getBounds() {
        return null;
    }

    public void paint(Graphics2D g) {
        Stroke s = g.getStroke();
        g.setStroke(LineStyle.DEFAULT);
        paintBody(g);
        // Restores the stroke so callers keep their own line style after the marker.
        g.setStroke(s);
    }

    void paintBody(Graphics2D g){

    }

    void paintLeftBar(Graphics2D g) {
        g.drawLine(-15, -8, -15, 8);
    }

    void paintFork(Graphics2D g) {
        g.drawLine(-10, 0, 2, 8);
        g.drawLine(-10, 0, 2, 0);
        g.drawLine(-10, 0, 2, -8);
    }

    void paintInnerBar(Graphics2D g) {
        g.drawLine(-6, -8, -6, 8);
    }

    void paintOuterBar(Graphics2D g) {
        g.drawLine(-10, -8, -10, 8);
    }

    void paintClipped(Graphics2D g) {
        //clip everything on the right hand side
        Shape prevClip = g.getClip();
        // Intersects the clip with x -12..0 and y -10..10, so the fork tips, which reach x 2, are
        // cut off at x 0.
        g.clipRect(-12, -10, 12, 20);
        paintFork(g);
        g.setClip(prevClip);
    }

    void paintDot(Graphics2D g) {
        Color c = g.getColor();
        // Fills the circle white and then outlines it in the caller's colour, which is restored
        // first.
        g.setColor(Color.WHITE);
        g.fill(ellipse);
        g.setColor(c);
        g.draw(ellipse);
    }

}
