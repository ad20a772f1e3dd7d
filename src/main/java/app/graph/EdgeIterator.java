package app.graph;

/**
 * Edge cursor, under the name its collection-backed implementation uses.
 */
public interface EdgeIterator extends EdgeCursor {
}
