package app.layout;

import app.geom.Rect;
import app.geom.OrientedBox;

/**
 * The box of a label, which may be rotated.
 */
public interface LabelLayout {
	OrientedBox getShape();

	/** The axis-parallel bounding box of the label. */
	default Rect box() {
		return getShape().getBoundingBox();
	}
}
