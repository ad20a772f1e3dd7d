package layout.hierarchy.ordering;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.layout.LayoutGraph;
import app.layout.PortInfo;

import java.util.Arrays;

/**
 * Orders the edges around a node by the layer positions of the nodes at their other ends and by
 * the sides of their ports; an end without a constraint may lie on any side.
 */
class EdgeOrderer {
    private static final PortInfo ANY = PortInfo.create((byte) 0);
    private final LayoutGraph graph;

    EdgeOrderer(LayoutGraph graph) {
        this.graph = graph;
    }

    static LayoutGraph graphOf(EdgeOrderer orderer) {
        return orderer.graph;
    }

    PortInfo getSourceConstraint(Edge e) {
        PortInfo p = PortInfo.forSource(graph, e);
        return p == null ? ANY : p;
    }

    PortInfo getTargetConstraint(Edge e) {
        PortInfo p = PortInfo.forTarget(graph, e);
        return p == null ? ANY : p;
    }

    /**
     * The edges at node in the order that the comparator's mode (0 to 11) gives; indexMap holds
     * each node's position in its layer.
     */
    Edge[] order(Node node, DataMap indexMap, int mode) {
        NodeOrderComparator c = new NodeOrderComparator(this, indexMap);
        c.configure(node, mode);
        Edge[] edges = new Edge[node.degree()];
        int i = 0;
        for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
            edges[i++] = ec.edge();
        }
        Arrays.sort(edges, c);
        return edges;
    }
}
