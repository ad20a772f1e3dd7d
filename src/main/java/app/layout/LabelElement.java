package app.layout;

/**
 * A label that prefers a side of its owner.
 */
public interface LabelElement {
	ShapeSide getSide();
}
