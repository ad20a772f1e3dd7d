package app.table;

import java.awt.geom.Point2D;

/**
 * Finds where a line from inside a node leaves the node; a slot of a node configuration.
 */
public interface ImpactHandler {
	boolean findIntersection(Bounds node, double ax, double ay, double bx, double by, Point2D result);
}
