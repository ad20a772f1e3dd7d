package app.geom;

import app.graph.NodeIterator2;

/**
 * A cursor over the segments of a {@link Path}.
 */
public interface SegmentCursor extends NodeIterator2 {
	Segment current();
}
