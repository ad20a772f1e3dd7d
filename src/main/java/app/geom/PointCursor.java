package app.geom;

/**
 * A cursor over the points of a {@link Path}.
 */
public interface PointCursor {
	boolean ok();
	void next();
	void prev();
	Palette current();
	int size();
	void toFirst();
	void toLast();
}
