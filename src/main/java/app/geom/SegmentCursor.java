package app.geom;

import app.graph.ItemCursor;

/**
 * A cursor over the segments of a {@link Path}.
 */
public interface SegmentCursor extends ItemCursor {
	Segment current();
}
