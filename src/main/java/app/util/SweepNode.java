package app.util;

/**
 * A cell of a {@link SweepTree}.
 */
public final class SweepNode {
	Object value;
	SweepNode next;

	SweepNode(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	/** The cell with the next larger value, or null. */
	public SweepNode getNext() {
		return next;
	}
}
