package app.table;

import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;

final class ListBinder extends FaceListBase {
    private final ElementFactory factory;

    ListBinder(ElementFactory factory, GraphElement element) {
        super(element);
        this.factory = factory;
    }

    ListBinder(ElementFactory factory, GraphElement element, Node edge) {
        super(element, edge);
        this.factory = factory;
    }

    ListBinder(ElementFactory factory, GraphElement element, NodeList list) {
        super(element, list);
        this.factory = factory;
    }

    @Override
    public ElementEvent copyFor(GraphElement element) {
        ListBinder child = new ListBinder(this.factory, element);
        bind(element, child);
        return child;
    }

    @Override
    public void removeFrom(GraphElement element) {
        bind(element, null);
    }

    /**
     * Removes from element the counterpart of each node of this binder's faces, skipping nodes the
     * style rejects. A null style accepts every node. Nodes without a counterpart are skipped. Each
     * removed counterpart also goes to the child's faces when bound is given.
     */
    private void bind(GraphElement element, ListBinder bound) {
        boolean flag = Bounds.flag;
        Style style = ElementFactory.styleFor(this.factory, element);
        NodeIterator owner = this.faces.nodes();
        // Walks the iterator until no current node remains.
        do {
            if (owner.hasCurrent()) {
                if (style == null || style.accepts(owner.current())) {
                    Node edge = ElementFactory.createEdge(this.factory, this.graph, owner.current(), element);
                    if (edge != null) {
                        element.removeNode(edge);
                        if (bound != null) {
                            bound.addFace(edge);
                        }
                    }
                }
                owner.next();
            } else {
                return;
            }
        } while (!flag);
    }
}
