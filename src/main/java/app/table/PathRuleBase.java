package app.table;

import app.geom.Point;
import java.awt.geom.Point2D;

/**
 * A rule that a dragged point may snap to, such as a snap line: it moves the point
 * ({@link #adjust}), tells whether the final point keeps to it ({@link #accept}), and its drawable
 * shows while it does. Rules are applied the heaviest first; rules with one key count once.
 */
public abstract class PathRuleBase implements Comparable {
	private final double weight;
	private final Paintable drawable;

	protected PathRuleBase(double weight, Paintable drawable) {
		this.weight = weight;
		this.drawable = drawable;
	}

	/**
	 * Moves the adjusted point onto the rule where the rules before have left it free, and returns
	 * the axes taken so far: 1 for x, 2 for y.
	 */
	byte adjust(Point original, Point2D.Double adjusted, byte state) {
		return chooseByte(original, adjusted, state);
	}

	/** Whether the point where the rules have put the original point keeps to this rule. */
	boolean accept(Point original, Point result, byte state) {
		return canSplit(original, result, state);
	}

	protected abstract byte chooseByte(Point original, Point2D.Double adjusted, byte state);

	protected abstract boolean canSplit(Point original, Point result, byte state);

	Object getKey() {
		return drawable;
	}

	Paintable getDrawable() {
		return drawable;
	}

	public int compareTo(Object o) {
		return Double.compare(((PathRuleBase) o).weight, weight);
	}
}
