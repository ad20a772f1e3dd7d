package app.table;

import app.geom.Point;

/**
 * Is told by a {@link HoverTracker} where the pointer has rested for {@link #getDelay()}
 * milliseconds.
 */
public interface HoverOwner {
	int getDelay();

	void hovered(Point p);
}
