/*
 * Steps through one node's edge list and, for the current edge, returns the graph model's node-map
 * entry for the edge's target. advanceNext and retreatPrev wrap around to the first or last edge.
 * moveNext and movePrev run off to null, which hasCurrent and ok report as the end. The short
 * names next, prev, node, size, toFirst, toLast and ok forward to the long ones.
 */
package app.graph.view;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeIterator;

/**
 * <code>NodeIterator</code> over the edge list of a node that maps each edge
 * to a node of the graph model.
 */
final class GraphNodeIterator implements NodeIterator {
    private final GraphModel graph;
    Node node;
    Edge current;

    GraphNodeIterator(GraphModel g, Node node) {
        graph = g;
        this.node = node;
        // A node with no edges leaves this null, so hasCurrent is false from the start.
        current = node.firstEdge();
    }

    public Object getCurrent() {
        return GraphModel.getNodeMap(graph).get(current.target());
    }

    public void advanceNext() {
        current = current.next();
        if (current == null) {
            current = node.firstEdge();
        }
    }

    public void retreatPrev() {
        current = current.prev();
        if (current == null) {
            current = node.lastEdge();
        }
    }

    public void moveNext() {
        current = current.next();
    }

    public Node currentNode() {
        return (Node) GraphModel.getNodeMap(graph).get(current.target());
    }

    public boolean hasCurrent() {
        return current != null;
    }

    public void movePrev() {
        current = current.prev();
    }

    public int count() {
        // Counts edges, not distinct nodes, so two edges to the same target count twice.
        return node.edgeCount();
    }

    public void resetToStart() {
        current = node.firstEdge();
    }

    public void resetToEnd() {
        current = node.lastEdge();
    }

    public boolean ok() {
        return hasCurrent();
    }

    public void next() {
        moveNext();
    }

    public void prev() {
        movePrev();
    }

    public Node node() {
        return currentNode();
    }

    public int size() {
        return count();
    }

    public void toFirst() {
        resetToStart();
    }

    public void toLast() {
        resetToEnd();
    }
}
