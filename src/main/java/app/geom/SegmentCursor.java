package app.geom;

/**
 * A cursor over the segments of a {@link Path}.
 */
public interface SegmentCursor {
	boolean ok();
	void next();
	void prev();
	Segment current();
	int size();
	void toFirst();
	void toLast();
}
