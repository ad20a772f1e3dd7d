/*
 * Binds an edge list to a graph element and keeps the factory used to look up that element's spec
 * and style. copyFor makes a child binder for the element and runs bind with it, so the element's
 * edges are handed to ElementCopier.paint together with the child's edge list. removeFrom runs the
 * same step with no child, passing null in place of that list.
 */
package app.table;

import app.collections.GraphSpec;
import app.graph.Edge;
import app.graph.GraphElement;

final class ScopedBinder extends EdgeListBase {
    private final ElementFactory factory;

    ScopedBinder(ElementFactory factory, GraphElement element) {
        super(element);
        this.factory = factory;
    }

    ScopedBinder(ElementFactory factory, GraphElement element, Edge edge) {
        super(element, edge);
        this.factory = factory;
    }

    @Override
    public ElementEvent copyFor(GraphElement element) {
        ScopedBinder child = new ScopedBinder(this.factory, element);
        bind(element, child);
        return child;
    }

    @Override
    public void removeFrom(GraphElement element) {
        bind(element, null);
    }

    private void bind(GraphElement element, ScopedBinder bound) {
        GraphSpec spec = ElementFactory.specFor(this.factory, element);
        Style style = ElementFactory.styleFor(this.factory, element);
        ElementCopier painter = new ElementCopier(this.factory, spec, style);
        painter.paint(this.graph, this.edges.getScope(), element, bound != null ? bound.edges : null);
    }
}
