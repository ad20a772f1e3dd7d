package app.layout;

import app.geom.Palette;

/**
 * The route of an edge: the point where it leaves its source node, the bends, and the point where
 * it reaches its target node, all in graph coordinates.
 */
public interface EdgeLayout {
	Palette getSourcePoint();

	void setSourcePoint(Palette p);

	Palette getTargetPoint();

	void setTargetPoint(Palette p);

	/** The number of bends. */
	int pointCount();

	/** The location of bend i, counted from the source end. */
	Palette getPointAt(int i);

	/** Removes all bends. */
	void clearBends();
}
