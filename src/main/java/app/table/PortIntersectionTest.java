/*
 * Decides whether a given x, y position hits the given node port.
 */
package app.table;

import java.awt.geom.Point2D;

public interface PortIntersectionTest {
	public abstract boolean hitTest(NodePort canvas, double x, double y, double ud, double vd, Point2D vw);
}
