/*
 * Walks every bend point of every edge in a graph as one flat sequence. An edge cursor picks edges
 * in order. For each edge whose style has at least one point, an inner point iterator supplies
 * that edge's points, and edges without points are skipped. The item under the iterator is kept in
 * current, and null there means the walk has left either end. The short names such as toFirst, ok
 * and prev only delegate to the long ones.
 */
package app.table;

import app.graph.EdgeCursor;

class EdgeIterator implements PointIterator
{
	/**
	 * Points at the edge whose points innerIterator is walking.
	 */
	EdgeCursor cursor;
	PointIterator innerIterator;
	PathPoint current;
	Graph graph;

	EdgeIterator(final Graph graph)
	{
		this.graph = graph;
		this.cursor = graph.edges();
		// Positions on the first point at once, so a new iterator is ready without a toFirst call.
		findFirst();
	}

	// Iterator interface

	public Object getCurrentAsObject()
	{
		return current;
	}

	public PathPoint getItems()
	{
		return current;
	}

	public void findFirst()
	{
		EdgeStyle nr;

		final boolean ok = Bounds.forced;

		cursor.toFirst();
		while (cursor.ok()) {
			nr = graph.getRealizer(cursor.edge());
			try {
				if (nr.pointCount() > 0) {
					this.innerIterator = nr.points();
					this.current = innerIterator.getItems();
					return;
				}
			} catch (UnsupportedOperationException ex) {
				throw ex;
			}
			this.current = null;
			cursor.next();
			if (ok) break;
		}
	}

	public void findLast()
	{
		EdgeStyle nr;

		final boolean ok = Bounds.forced;

		cursor.toLast();
		while (cursor.ok()) {
			nr = graph.getRealizer(cursor.edge());
			try {
				if (nr.pointCount() > 0) {
					this.innerIterator = nr.points();
					// Moves to the edge's last point, so a backward walk starts at the very end.
					innerIterator.findLast();
					this.current = this.innerIterator.getItems();
					return;
				}
			} catch (UnsupportedOperationException ex) {
				throw ex;
			}
			this.current = null;
			cursor.prev();
			if (ok) break;
		}
	}

	public void next()
	{
		EdgeStyle nr;

		final boolean ok = Bounds.forced;

		// Stays on the same edge while it has points left, and moves the cursor on only when they
		// are used up. Relies on innerIterator having been set by an earlier successful
		// positioning.
		try {
			innerIterator.next();
			if (innerIterator.hasNext()) {
				this.current = innerIterator.getItems();
				return;
			}
		} catch (UnsupportedOperationException ex) {
			throw ex;
		}
		cursor.next();
		while (cursor.ok()) {
			nr = graph.getRealizer(cursor.edge());
			try {
				if (ok) return;
				if (nr.pointCount() > 0) {
					this.innerIterator = nr.points();
					this.current = innerIterator.getItems();
					return;
				}
			} catch (UnsupportedOperationException ex) {
				throw ex;
			}
			cursor.next();
			if (ok) break;
		}
		// No later edge has points, so the walk ends with current null.
		this.current = null;
	}

	public void previous()
	{
		EdgeStyle nr;

		final boolean ok = Bounds.forced;

		try {
			innerIterator.previous();
			if (innerIterator.hasNext()) {
				this.current = innerIterator.getItems();
				return;
			}
		} catch (UnsupportedOperationException ex) {
			throw ex;
		}
		cursor.prev();
		while (cursor.ok()) {
			nr = graph.getRealizer(cursor.edge());
			try {
				if (ok) return;
				if (nr.pointCount() > 0) {
					this.innerIterator = nr.points();
					// An earlier edge is entered from behind, so its walk starts at its last
					// point.
					this.innerIterator.findLast();
					this.current = innerIterator.getItems();
					return;
				}
			} catch (UnsupportedOperationException ex) {
				throw ex;
			}
			cursor.prev();
			if (ok) break;
		}
		this.current = null;
	}

	public boolean hasNext()
	{
		try {
			return (current != null);
		} catch (UnsupportedOperationException ex) {
			throw ex;
		}
	}

	/**
	 * No total is computed; size() throws as well.
	 */
	public int getSize()
	{
		throw new UnsupportedOperationException();
	}


	public boolean ok()
	{
		return hasNext();
	}

	public Object current()
	{
		return getCurrentAsObject();
	}

	public void prev()
	{
		previous();
	}

	public int size()
	{
		return getSize();
	}

	public void toFirst()
	{
		findFirst();
	}

	public void toLast()
	{
		findLast();
	}
}
