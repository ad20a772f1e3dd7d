package app.cache.search;

/**
 * A vertex of a search space. Vertices that are equal stand for the same place.
 */
public interface Vertex {
}
