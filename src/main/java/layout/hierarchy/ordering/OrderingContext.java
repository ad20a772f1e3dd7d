package layout.hierarchy.ordering;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import app.layout.PortInfo;
import layout.hierarchy.EdgeKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys for ordering the edges at the nodes of a layered graph: the position of each node in its
 * layer, numbers for the order and group keys that the graph's EdgeKeys maps give the edges (0 for
 * none), and the index of each edge. Priorities stay 0, which means none. The second set of names
 * reads the same arrays.
 */
final class OrderingContext {
    final int[] nodeKeys;
    final int[] edgeKeys;
    final int[] edgeGroups;
    final int[] edgeOrders;
    final int[] edgePriorities;
    final int[] nodeOrder;
    final int[] primary;
    final int[] tiebreak;
    final int[] fallback;
    final int[] priority;
    final Sides sides;
    private final LayoutGraph graph;

    OrderingContext(LayoutGraph graph, NodeList[] layers) {
        this.graph = graph;
        nodeKeys = nodeOrder = new int[graph.nodeCount()];
        edgeKeys = primary = new int[graph.edgeCount()];
        edgeGroups = fallback = new int[graph.edgeCount()];
        edgeOrders = tiebreak = new int[graph.edgeCount()];
        edgePriorities = priority = new int[graph.edgeCount()];
        sides = new Sides();
        for (NodeList layer : layers) {
            int i = 0;
            for (NodeIterator it = layer.nodes(); it.ok(); it.next()) {
                nodeKeys[it.node().index()] = i++;
            }
        }
        DataMap groups = graph.getDataMap(EdgeKeys.groupKey);
        DataMap orders = graph.getDataMap(EdgeKeys.orderKey);
        Map numbers = new HashMap();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            edgeKeys[e.index()] = number(numbers, orders == null ? null : orders.get(e));
            edgeGroups[e.index()] = number(numbers, groups == null ? null : groups.get(e));
            edgeOrders[e.index()] = e.index();
        }
    }

    private static int number(Map numbers, Object key) {
        if (key == null) {
            return 0;
        }
        Integer n = (Integer) numbers.get(key);
        if (n == null) {
            numbers.put(key, n = numbers.size() + 1);
        }
        return n;
    }

    static int[] getNodeKeys(OrderingContext context) {
        return context.nodeKeys;
    }

    /**
     * Sorts the in-edges of every node by their sources, the out-edges by their targets.
     */
    void sortEdges() {
        graph.sortEdges(new InEdgeComparator(this), new OutEdgeComparator(this));
    }

    /** An edge end: the side code of its port constraint (0 for none) and the x of its point. */
    static final class Side {
        final int priority;
        final double value;

        Side(PortInfo port, double x) {
            priority = port == null ? 0 : port.getSide();
            value = x;
        }
    }

    final class Sides {
        Side sourceSide(Edge e) {
            return new Side(PortInfo.forSource(graph, e), graph.getSourcePoint(e).x);
        }

        Side targetSide(Edge e) {
            return new Side(PortInfo.forTarget(graph, e), graph.getTargetPoint(e).x);
        }
    }
}
