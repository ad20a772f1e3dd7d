package app.table;

import java.awt.geom.PathIterator;

/**
 * Collects the paths of edges, for instance to find where they cross.
 */
public interface PathSink {
	void append(PathIterator path);

	/** Forgets the collected paths. */
	void reset();

	/** Collects only what lies inside the given box from now on. */
	void clipTo(double minX, double minY, double maxX, double maxY);

	/** How many paths the sink still takes; 0 when it wants none. */
	int count();
}
