/*
 * Gathers a node's incoming and outgoing edges in two separate lists. It tracks whether every
 * added edge is a self-loop and holds a Point that starts at the origin. The alias methods map
 * source edges to the outputs list and target edges to the inputs list.
 */
package app.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.geom.Point;
import app.graph.Edge;

final class EdgeCollector {
    private final Collection inputs = new ArrayList(1);
    private final Collection outputs = new ArrayList(1);
    private Point style;
    private boolean complete;

    EdgeCollector() {
        this.style = Point.ORIGIN;
        // Starts out complete; adding any edge that is no self-loop clears this for good.
        this.complete = true;
    }

    void addInput(Edge edge) {
        this.inputs.add(edge);
        // Because of &= the flag can only go from true to false; an empty collector still reports
        // true.
        this.complete &= edge.isSelfLoop();
    }

    Iterator inputIterator() {
        return this.inputs.iterator();
    }

    void addOutput(Edge edge) {
        this.outputs.add(edge);
        this.complete &= edge.isSelfLoop();
    }

    Iterator outputIterator() {
        return this.outputs.iterator();
    }

    boolean isEmpty() {
        return this.inputs.isEmpty() && this.outputs.isEmpty();
    }

    boolean isComplete() {
        return this.complete;
    }

    Point getStyle() {
        return this.style;
    }

    void setStyle(Point style) {
        this.style = style;
    }

    void setPoint(Point p) { setStyle(p); }

    Point getPoint() { return getStyle(); }

    /**
     * Also true when no edges were added at all.
     */
    boolean hasOnlySelfLoops() { return isComplete(); }

    /**
     * Source edges are kept in the outputs list, so sourceEdges iterates them.
     */
    void addSourceEdge(Edge e) { addOutput(e); }

    void addTargetEdge(Edge e) { addInput(e); }

    Iterator sourceEdges() { return outputIterator(); }

    Iterator targetEdges() { return inputIterator(); }
}
