/*
 * Wraps a RenderDelegate built from a source graph, a GraphSpec and a target graph, and forwards
 * graph access and node and edge mapping in both directions to it. Subclasses reach the delegate
 * directly through the package field. attachTo runs the Owner attachment first and only then
 * attaches the delegate.
 */
package app.table;

import app.collections.GraphSpec;
import app.graph.Edge;
import app.graph.Node;

abstract class AbstractPainterBase extends Owner {
    final RenderDelegate delegate;

    AbstractPainterBase(Graph sourceGraph, GraphSpec layout, Graph targetGraph) {
        super((byte) 2);
        delegate = new RenderDelegate(sourceGraph, layout, targetGraph);
    }

    public Graph getPrimary() {
        return delegate.primary;
    }

    public Graph getSecondary() {
        return delegate.secondary;
    }

    public Node mapNodeForward(Node source) {
        return delegate.mapNodeForward(source);
    }

    public Node mapNodeBackward(Node target) {
        return delegate.mapNodeBackward(target);
    }

    public Edge mapEdgeForward(Edge source) {
        return delegate.mapEdgeForward(source);
    }

    public Edge mapEdgeBackward(Edge target) {
        return delegate.mapEdgeBackward(target);
    }

    void attachTo(Graph parent) {
        super.attachTo(parent);
        delegate.attach();
    }
}
