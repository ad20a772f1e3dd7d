package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Adds the area of a {@link Label} to a rectangle.
 */
public interface CursorSpec {
	void unionBounds(Label label, Rectangle2D r);
}
