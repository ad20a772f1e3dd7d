/*
 * Holds a list of edges and moves their counterparts out of another graph element. For each listed
 * edge that the parent's style, if any, applies to, ElementFactory.edgeFor looks up the matching
 * edge under the parent. When one is found it is removed from the parent and, for copyFor, added
 * to a new cursor built on that element.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphElement;

final class SubtreeCursor extends EdgeListBase {
    private final ElementFactory factory;

    SubtreeCursor(ElementFactory factory, GraphElement list) {
        super(list);
        this.factory = factory;
    }

    SubtreeCursor(ElementFactory factory, GraphElement list, Edge currentEdge) {
        super(list, currentEdge);
        this.factory = factory;
    }

    /**
     * The counterparts of the edges are removed from the list and recorded in the new cursor.
     */
    public ElementEvent copyFor(GraphElement list) {
        SubtreeCursor nl = new SubtreeCursor(factory, list);
        applyRecursive(list, nl);
        return nl;
    }

    /**
     * The counterparts of the edges are removed without being recorded anywhere.
     */
    public void removeFrom(GraphElement parent) {
        applyRecursive(parent, null);
    }

    /**
     * A null style from styleFor means every edge qualifies; edges with no counterpart are skipped
     * without error.
     */
    private void applyRecursive(GraphElement parent, SubtreeCursor el) {
        boolean shortCircuit = Bounds.shortCircuit;
        Style ns = ElementFactory.styleFor(factory, parent);
        EdgeCursor ec = edges.cursor();
        while (ec.hasNext()) {
            if (ns == null || ns.appliesTo(ec.current())) {
                Edge ed = ElementFactory.edgeFor(factory, root, ec.current(), parent);
                if (ed != null) {
                    parent.removeEdge(ed);
                    if (el != null) {
                        el.addEdge(ed);
                    }
                }
            }
            ec.advance();
            if (shortCircuit) {
                break;
            }
        }
    }
}
