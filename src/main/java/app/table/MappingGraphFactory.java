/*
 * Wraps another GraphSpec and, for each node and edge it creates, fills maps that the caller
 * passes in. createNode records copy to original in reverseNodes and original to copy in
 * nodeCopies. createEdge records new to original in reverseEdges and appends the new edge to
 * createdEdges. copyNode and copyEdge go through these methods, so they are recorded too, while
 * createGraph and the whole-graph copy methods forward to the delegate without recording anything
 * here.
 */
package app.table;

import app.collections.GraphSpec;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.GraphElement;

import java.util.Map;

/**
 * Delegates to another <code>GraphSpec</code> and records the created nodes and edges together with their originals.
 */
class MappingGraphFactory implements GraphSpec {
    private GraphSpec delegate;
    private Map reverseNodes;
    private Map nodeCopies;
    private Map reverseEdges;

    private EdgeList createdEdges;


    MappingGraphFactory(final GraphSpec delegate, final EdgeList createdEdges,
                        final Map reverseNodes, final Map nodes, final Map edges) {
        this.delegate = delegate;
        this.reverseNodes = reverseNodes;
        this.nodeCopies = nodes;
        this.reverseEdges = edges;
        this.createdEdges = createdEdges;
    }

    public Edge createEdge(final GraphElement targetGraph, Node src, Node dst,  Edge e) {
        final Edge newEdge = delegate.createEdge(targetGraph, src, dst, e);
        // A put on an existing key replaces the earlier original.
        reverseEdges.put(newEdge, e);
        createdEdges.add(newEdge);
        return newEdge;
    }

    public Node createNode(final GraphElement context, Node new2OldParam) {
        final Node copied =
          delegate.createNode(context, new2OldParam);
        // Both directions are stored, so lookups work from a copy and from an original.
        reverseNodes.put(copied,  new2OldParam);
        nodeCopies.put(new2OldParam, copied);
        return copied;
    }

    public GraphElement createGraph() {
        return delegate.createGraph();
    }

    public void copyGraphMapped(final GraphElement sourceGraph, final GraphElement targetGraph,
                          final Map reverseNodes, final Map reverseEdges) {
        delegate.copyGraphMapped(sourceGraph, targetGraph, reverseNodes, reverseEdges);
    }

    public void copyGraph(final GraphElement sourceGraph, final GraphElement targetGraph) {
        delegate.copyGraph(sourceGraph, targetGraph);
    }

    public Node copyNode(GraphElement target, Node original) {
        return createNode(target, original);
    }

    public Edge copyEdge(GraphElement target, Node source, Node dst, Edge original) {
        return createEdge(target, source, dst, original);
    }

    public void prepareCopy(GraphElement source, GraphElement target) {
        // Only an alias for copyGraph.
        copyGraph(source, target);
    }

    public void copyData(GraphElement source, GraphElement target, Map nodeMap, Map edgeMap) {
        // Only an alias for copyGraphMapped with the given maps.
        copyGraphMapped(source, target, nodeMap, edgeMap);
    }
}
