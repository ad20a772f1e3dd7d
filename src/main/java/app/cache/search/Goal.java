package app.cache.search;

/**
 * The goal of a search, which also serves as the estimate of an entry that the search space orders.
 */
public interface Goal {
	Vertex target();
}
