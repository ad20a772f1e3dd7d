package app.table;

/**
 * A candidate snap of a dragged point: the coordinate it would take on one axis, what it snaps
 * to, and a score (higher is better; 0 for none).
 */
final class Snap {
	static final Snap NONE = new Snap(0, null, false, 0);

	private final double distance, position;
	private final Object target;
	private final boolean horizontal;

	private Snap(double distance, Object target, boolean horizontal, double position) {
		this.distance = distance;
		this.target = target;
		this.horizontal = horizontal;
		this.position = position;
	}

	/** horizontal: the snap sets the x coordinate, otherwise y. */
	static Snap create(double distance, Object target, boolean horizontal, double position) {
		return new Snap(distance, target, horizontal, position);
	}

	double getDistance() {
		return distance;
	}

	double getPosition() {
		return position;
	}

	Object getTarget() {
		return target;
	}

	boolean isHorizontal() {
		return horizontal;
	}
}
