package app.table;

import app.geom.Point;
import java.awt.geom.Point2D;

/**
 * A candidate snap of a dragged point: the coordinate it would take on one axis, what it snaps
 * to, and a score (higher is better; 0 for none). As a rule of an {@link InteractionManager} it
 * takes its axis unless a better snap has.
 */
final class Snap extends PathRuleBase {
	static final Snap NONE = new Snap(0, null, false, 0);

	private final double score, position;
	private final Object target;
	private final boolean horizontal;

	private Snap(double score, Object target, boolean horizontal, double position) {
		super(score, target instanceof Paintable ? (Paintable) target : null);
		this.score = score;
		this.target = target;
		this.horizontal = horizontal;
		this.position = position;
	}

	/** horizontal: the snap sets the x coordinate, otherwise y. */
	static Snap create(double score, Object target, boolean horizontal, double position) {
		return new Snap(score, target, horizontal, position);
	}

	double getScore() {
		return score;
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

	protected byte chooseByte(Point original, Point2D.Double adjusted, byte state) {
		int axis = horizontal ? 1 : 2;
		if ((state & axis) == 0) {
			if (horizontal) {
				adjusted.x = position;
			} else {
				adjusted.y = position;
			}
		}
		return (byte) (state | axis);
	}

	protected boolean canSplit(Point original, Point result, byte state) {
		return (horizontal ? result.x : result.y) == position;
	}

	Object getKey() {
		return target;
	}
}
