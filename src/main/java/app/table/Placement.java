package app.table;

/**
 * A point on an edge path and the direction of the path there, in radians.
 */
final class Placement {
	double x, y, angle;
}
