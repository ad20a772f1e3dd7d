/*
 * Presents a single layout view of a graph built from two sources. Nodes and edges that existed
 * when the object was built are answered by the delegate layout, and any other element is answered
 * by the graph itself. The constructor takes that snapshot into weak-keyed sets, so discarded
 * elements can still be garbage collected. Each getter checks snapshot membership first, and
 * getBoundingBox starts from the delegate's box and adds the elements outside the snapshot.
 */
package app.table;

import app.graph.EdgeCursor;
import app.graph.NodeIterator;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.GraphLayout;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import java.awt.Rectangle;
import java.util.Map;
import java.util.WeakHashMap;

final class CompositeLabelModel
implements GraphLayout {
    /**
     * Keys are the nodes present at construction and every value is null, so only key membership
     * matters here.
     */
    private final Map nodeSet;
    /**
     * The same kind of snapshot as nodeSet, taken for the edges.
     */
    private final Map edgeSet;
    private final Graph graph;
    private final GraphLayout delegate;

    CompositeLabelModel(Graph graph, GraphLayout delegate) {
        boolean skip = Bounds.skipFlag;
        this.graph = graph;
        this.delegate = delegate;
        this.nodeSet = new WeakHashMap();
        NodeIterator nodes = graph.nodes();
        while (nodes.valid()) {
            try {
                this.nodeSet.put(nodes.node(), null);
                nodes.next();
            }
            catch (NullPointerException e) {
                throw e;
            }
            if (skip) break;
            if (!skip) continue;
        }
        this.edgeSet = new WeakHashMap();
        EdgeCursor edges = graph.edges();
        while (edges.valid()) {
            this.edgeSet.put(edges.edge(), null);
            edges.next();
            if (skip) break;
        }
    }

    /**
     * A snapshot node is answered by the delegate. A node added later, or a NullPointerException
     * from the delegate, falls back to the graph's own layout.
     */
    public NodeLayout getNodeLayout(Object node) {
        if (this.nodeSet.containsKey(node)) {
            try {
                return this.delegate.getNodeLayout(node);
            }
            catch (NullPointerException e) {
                return this.graph.getNodeLayout(node);
            }
        }
        return this.graph.getNodeLayout(node);
    }

    /**
     * Edges follow the same rule as nodes: snapshot edges go to the delegate, and later edges or a
     * delegate NullPointerException go to the graph.
     */
    public EdgeLayout getEdgeLayout(Object edge) {
        if (this.edgeSet.containsKey(edge)) {
            try {
                return this.delegate.getEdgeLayout(edge);
            }
            catch (NullPointerException e) {
                return this.graph.getEdgeLayout(edge);
            }
        }
        return this.graph.getEdgeLayout(edge);
    }

    public NodeLabelLayout[] getNodeLabelLayouts(Object node) {
        if (this.nodeSet.containsKey(node)) {
            try {
                return this.delegate.getNodeLabelLayouts(node);
            }
            catch (NullPointerException e) {
                return this.graph.getNodeLabelLayouts(node);
            }
        }
        return this.graph.getNodeLabelLayouts(node);
    }

    public EdgeLabelLayout[] getEdgeLabelLayouts(Object edge) {
        if (this.edgeSet.containsKey(edge)) {
            try {
                return this.delegate.getEdgeLabelLayouts(edge);
            }
            catch (NullPointerException e) {
                return this.graph.getEdgeLabelLayouts(edge);
            }
        }
        return this.graph.getEdgeLabelLayouts(edge);
    }

    /**
     * Each element outside the snapshot passes the delegate's rectangle to its realizer's
     * unionInto, and that same rectangle object is returned.
     */
    public Rectangle getBoundingBox() {
        boolean skip = Bounds.skipFlag;
        Rectangle rectangle = this.delegate.getBoundingBox();
        NodeIterator nodes = this.graph.nodes();
        while (nodes.valid()) {
            try {
                // Snapshot nodes are skipped because the delegate already answers for them, so
                // only nodes added later are merged in.
                if (!this.nodeSet.containsKey(nodes.node())) {
                    this.graph.getNodeRealizer(nodes.node()).unionInto(rectangle);
                }
            }
            catch (NullPointerException e) {
                throw e;
            }
            nodes.next();
            if (skip) break;
            if (!skip) continue;
        }
        EdgeCursor edges = this.graph.edges();
        while (edges.valid()) {
            try {
                if (!this.edgeSet.containsKey(edges.edge())) {
                    this.graph.getEdgeRealizer(edges.edge()).unionInto(rectangle);
                }
            }
            catch (NullPointerException e) {
                throw e;
            }
            edges.next();
            if (skip) break;
        }
        return rectangle;
    }
}
