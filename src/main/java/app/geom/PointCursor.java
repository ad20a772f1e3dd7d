package app.geom;

import app.graph.NodeIterator2;

/**
 * A cursor over the points of a {@link Path}.
 */
public interface PointCursor extends NodeIterator2 {
	Point current();
}
