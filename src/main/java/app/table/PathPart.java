package app.table;

/**
 * A part of a path that sits at a distance from the start of its segment.
 */
class PathPart {
	final double position;
	final Object data;

	PathPart(double position, Object data) {
		this.position = position;
		this.data = data;
	}
}
