package app.layout;

/**
 * One of the four directions of the plane, in clockwise order.
 */
public enum Direction {
	NORTH, EAST, SOUTH, WEST
}
