package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Adds the area a node covers to a rectangle; a slot of a node configuration.
 */
public interface BoundsCallback {
	void extendBounds(Bounds node, Rectangle2D bounds);
}
