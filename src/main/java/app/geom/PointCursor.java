package app.geom;

import app.graph.ItemCursor;

/**
 * A cursor over the points of a {@link Path}.
 */
public interface PointCursor extends ItemCursor {
	Point current();
}
