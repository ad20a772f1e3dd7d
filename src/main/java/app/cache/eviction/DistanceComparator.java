package app.cache.eviction;

import app.cache.search.Vertex;
import app.collections.Ordering;

import java.util.Comparator;

class DistanceComparator implements Comparator, Ordering {
	Comparator fallback;
	Vertex target;

	private final Port port;
	DistanceComparator(Port port) {
		this.port = port;
		fallback = new ReversedKeyComparator(port);
	}

	/**
	 * Every later compare measures distance to this vertex.
	 */
	void setTarget(Vertex vertex) {
		this.target = vertex;
	}

	/**
	 * Entries are ordered by ascending distance to the target. Equal distances fall back
	 * to reversed estimate order.
	 */
	public int compare(Object e1, Object e2)
	{
		PathEntry k1 = (PathEntry) e1, k2 = (PathEntry) e2;
		int dist = Integer.compare(
			Port.store(port).distance(k1.node, k1.value, target),
			Port.store(port).distance(k2.node, k2.value, target));

		if
			(dist != 0)
			return dist;

		return fallback.compare(k1, k2);
	}
}
