/*
 * Forwards every graph copy operation unchanged to a wrapped GraphSpec. The one exception is
 * copyData, which also hands the source graph and the node and edge maps to the owning
 * LayoutListenerOwner once the delegate is done.
 */
package app.table;

import app.collections.GraphSpec;
import app.graph.Edge;
import app.graph.GraphElement;
import app.graph.Node;
import java.util.Map;

class DelegatingRouter
implements GraphSpec {
    final GraphSpec delegate;
    private final LayoutListenerOwner outer;

    public Edge copyEdge(GraphElement graph, Node source, Node target, Edge edge) {
        return this.delegate.copyEdge(graph, source, target, edge);
    }

    public Node copyNode(GraphElement graph, Node node) {
        return this.delegate.copyNode(graph, node);
    }

    public GraphElement createGraph() {
        return this.delegate.createGraph();
    }

    public void copyData(GraphElement sourceGraph, GraphElement targetGraph, Map nodeMap, Map edgeMap) {
        // The owner's handler runs only after the delegate's copy has returned, and it is skipped
        // if that copy throws.
        this.delegate.copyData(sourceGraph, targetGraph, nodeMap, edgeMap);
        LayoutListenerOwner.handleCopy(this.outer, sourceGraph, nodeMap, edgeMap);
    }

    public void prepareCopy(GraphElement sourceGraph, GraphElement targetGraph) {
        this.delegate.prepareCopy(sourceGraph, targetGraph);
    }

    public DelegatingRouter(LayoutListenerOwner owner, GraphSpec delegate) {
        this.outer = owner;
        this.delegate = delegate;
    }
}
