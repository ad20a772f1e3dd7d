package app.layout;

/**
 * The box of a node: the upper left corner and the size.
 */
public interface NodeLayout {
	double getX();

	double getY();

	double getWidth();

	double getHeight();

	/** Moves the box so that its upper left corner lies on (x, y). */
	void setLocation(double x, double y);

	void setSize(double width, double height);

	default double x() {
		return getX();
	}

	default double y() {
		return getY();
	}

	default double width() {
		return getWidth();
	}

	default double height() {
		return getHeight();
	}
}
