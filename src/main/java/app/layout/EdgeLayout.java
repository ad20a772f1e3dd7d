package app.layout;

import app.geom.Point;

/**
 * The route of an edge: the point where it leaves its source node, the bends, and the point where
 * it reaches its target node, all in graph coordinates.
 */
public interface EdgeLayout {
	Point getSourcePoint();

	void setSourcePoint(Point p);

	Point getTargetPoint();

	void setTargetPoint(Point p);

	/** The number of bends. */
	int pointCount();

	/** The location of bend i, counted from the source end. */
	Point getPointAt(int i);

	/** Removes all bends. */
	void clearBends();
}
