package app.cache.eviction;

import app.cache.search.Goal;
import app.cache.search.Vertex;

import java.util.Comparator;

/**
 * A best-first search over the vertices of a search space, which the caller hands in.
 */
public class Port {
	private final Store store;

	public Port(Store store) {
		this.store = store;
	}

	static Store store(Port port) {
		return port.store;
	}

	/**
	 * The search space: it estimates the entries of the search and orders the estimates.
	 */
	public interface Store {
		/** Orders the estimates that heuristic returns. */
		Comparator keyComparator();

		/** The estimate of an entry for the given vertex and value. */
		Goal heuristic(Vertex node, Vertex value);

		/** The distance of an entry for the given vertex and value to the target. */
		int distance(Vertex node, Vertex value, Vertex target);
	}
}
