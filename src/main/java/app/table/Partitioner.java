package app.table;

/**
 * Owner of the inter-edge filter {@link MarkedEdgeFilter}.
 */
final class Partitioner {
}
