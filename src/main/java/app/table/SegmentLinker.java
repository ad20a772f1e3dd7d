/*
 * Node-list counterpart of EdgeCopier: copyFor and removeFrom both hand the stored nodes to a new
 * ElementCopier. Only copyFor passes a fresh child's node list as the last argument; removeFrom
 * passes null.
 */
package app.table;

import app.collections.GraphSpec;
import app.graph.Node;
import app.graph.GraphElement;

final class SegmentLinker extends FaceListBase {
    private final ElementFactory factory;

    SegmentLinker(ElementFactory factory, GraphElement graphElement) {
        super(graphElement);
        this.factory = factory;
    }

    SegmentLinker(ElementFactory factory, GraphElement graphElement, Node edge2) {
        super(graphElement, edge2);
        this.factory = factory;
    }

    public ElementEvent copyFor(GraphElement graphElement) {
        SegmentLinker child = new SegmentLinker(this.factory, graphElement);
        linkChild(graphElement, child);
        return child;
    }

    public void removeFrom(GraphElement graphElement) {
        linkChild(graphElement, null);
    }

    /**
     * A new ElementCopier is made on each call. Its spec and style are looked up for the target
     * element, while sourceGraph and the stored nodes describe where the nodes come from.
     */
    private void linkChild(GraphElement graphElement, SegmentLinker child) {
        GraphSpec graphSpec = ElementFactory.specOf(this.factory, graphElement);
        Style style = ElementFactory.styleOf(this.factory, graphElement);
        new ElementCopier(this.factory, graphSpec, style).link(sourceGraph, faces.nodes(), graphElement, child != null ? child.faces : null);
    }
}
