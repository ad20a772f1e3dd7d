/*
 * Immutable pairing of a Graph with a PathSink; the getters return the constructor arguments
 * unchanged.
 */
package app.table;

final class GraphLayoutPair {
    private final Graph graph;
    private final PathSink layout;

    public GraphLayoutPair( final Graph graph, final PathSink layout ) {
        this.graph = graph;
        this.layout = layout;
    }

    public Graph getGraph() {
        return graph;
    }

    public PathSink getLayout() {
        return layout;
    }
}
