package app.geom;

/**
 * An immutable line segment between two points.
 */
public class Segment {
	private final Palette start;
	private final Palette end;

	public Segment(Palette start, Palette end) {
		this.start = start;
		this.end = end;
	}

	public Palette getStart() { return start; }
	public Palette getEnd() { return end; }

	public double length() {
		return Palette.distance(start, end);
	}
}
