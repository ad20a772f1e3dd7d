/*
 * Describes a point placement by index, angle, radius, mirroring, alignment and offset, with a
 * segment shape that package code sets later.
 */
package app.table;

import app.geom.Point;
import app.geom.Segment;

public class PointSpec {
	/**
	 * Alignment codes: start is 0, center is 1 and end is 2.
	 */
	public static final byte ALIGN_START = 0;
	public static final byte ALIGN_END = 2;
	public static final byte ALIGN_CENTER = 1;
	
	private final int index;
	private final double angle, radius;
	private final boolean mirrored;
	private final byte alignment;
	private final double offset;
	private Segment shape;

	PointSpec(double radius, double yoffset) {
		// Uses index 0, angle 0, no mirroring and start alignment.
		this(0, 0, radius, false, ALIGN_START, yoffset);
	}
	
	public PointSpec(
		int index, 
		double angle, 
		double radius, 
		boolean mirrored, 
		byte alignment, 
		double yoffset) {
		super();
		this.index = index;
		this.angle = angle;
		// Negative radii are stored as their magnitude, so -5 becomes 5.
		this.radius = Math.abs(radius);
		this.mirrored = mirrored;
		this.alignment = alignment;
		this.offset = yoffset;
	}

	public int getIndex() {
		return index;
	}

	public double getAngle() {
		return angle;
	}

	public double getRadius() {
		return radius;
	}

	public boolean isMirrored() {
		return mirrored;
	}

	public byte getAlignment() {
		return alignment;
	}

	public double getOffset() {
		return offset;
	}
	
	void setShape(double x1, double y1, double x2, double y2) {
		this.shape = new Segment(new Point(x1, y1), new Point(x2, y2));
	}

	/**
	 * Returns null until setShape has been called.
	 */
	Segment getShape() {
		return shape;
	}

}
