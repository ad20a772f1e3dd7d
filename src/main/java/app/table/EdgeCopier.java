/*
 * Keeps a list of edges and replays them onto another graph element, copying each edge and both of
 * its endpoints through the factory. copyFor returns a new copier that collects the copies, while
 * removeFrom does the same copying without collecting anything.
 */
package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.GraphElement;

final class EdgeCopier extends EdgeListBase {
    private final ElementFactory factory;

    EdgeCopier(ElementFactory factory, GraphElement graphElement) {
        super(graphElement);
        this.factory = factory;
    }

    EdgeCopier(ElementFactory factory, GraphElement graphElement, Edge edge) {
        super(graphElement, edge);
        this.factory = factory;
    }

    public void removeFrom(GraphElement graphElement) {
        linkEdges(graphElement, null);
    }

    public ElementEvent copyFor(GraphElement graphElement) {
        EdgeCopier child = new EdgeCopier(this.factory, graphElement);
        linkEdges(graphElement, child);
        return child;
    }

    /**
     * For each stored edge, the factory's copy is relinked to the copied endpoints. If either
     * endpoint has no copy, the edge copy is removed again so no half-linked edge stays behind.
     * Edges whose copy is null are skipped.
     */
    private void linkEdges(GraphElement graphElement, EdgeCopier child) {
        final boolean b = Bounds.flag;
        EdgeCursor cursor = this.edges.cursor();
        while (cursor.ok()) {
            Edge edge = cursor.edge();
            Edge copy = ElementFactory.copyEdge(this.factory, sourceGraph, edge, graphElement);
            if (copy != null) {
                Node source = ElementFactory.copyNode(this.factory, sourceGraph, edge.source(), graphElement);
                Node target = ElementFactory.copyNode(this.factory, sourceGraph, edge.target(), graphElement);
                if (source == null || target == null) {
                    graphElement.removeEdge(copy);
                } else {
                    graphElement.relink(copy, source, target);
                    // Only copies that were relinked successfully reach the child's list.
                    if (child != null) {
                        child.addEdge(copy);
                        if (b) {
                            graphElement.removeEdge(copy);
                        }
                    }
                }
            }
            cursor.next();
            if (b) {
                return;
            }
        }
    }
}
