package app.collections;

/**
 * A point read again on each call.
 */
public interface PointSource {
	double getCenterX2();

	double getCenterY2();
}
