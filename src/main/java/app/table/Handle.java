package app.table;

import app.geom.Point;

/**
 * A point that the user drags to change something; the hint tells on which side of its owner it
 * sits.
 */
public abstract class Handle {
	private final Point position;
	private final byte hint;

	protected Handle(Point position, byte hint) {
		this.position = position;
		this.hint = hint;
	}

	public Point getPosition() {
		return position;
	}

	public byte getHint() {
		return hint;
	}

	/** The model x of a handle x; the same unless a subclass shifts its handles. */
	protected double toModelX(double x) {
		return x;
	}

	protected double toModelY(double y) {
		return y;
	}

	public abstract void moveTo(double x, double y);
}
