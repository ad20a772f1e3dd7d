package app.util;

/**
 * Values kept in ascending order (they are {@link Comparable}). Each insertion puts the value at
 * its place in the order; a given cell only tells where the caller expects it.
 */
public final class SweepTree {
	private SweepNode first;
	private int size;

	public int size() {
		return size;
	}

	/** The cell of the smallest value, or null. */
	public SweepNode first() {
		return first;
	}

	/** The cell of the largest value below v, or null if there is none. */
	public SweepNode find(Object v) {
		SweepNode found = null;
		for (SweepNode n = first; n != null && ((Comparable) n.value).compareTo(v) < 0; n = n.next) {
			found = n;
		}
		return found;
	}

	public SweepNode insert(Object v) {
		SweepNode c = new SweepNode(v), before = find(v);
		if (before == null) {
			c.next = first;
			first = c;
		} else {
			c.next = before.next;
			before.next = c;
		}
		size++;
		return c;
	}

	public SweepNode insertAfter(SweepNode at, Object v) {
		return insert(v);
	}

	public SweepNode replace(SweepNode at, Object v) {
		return insert(v);
	}
}
