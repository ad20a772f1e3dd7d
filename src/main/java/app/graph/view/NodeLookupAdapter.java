/*
 * Forwards each NodeLookup call unchanged to the wrapped NodeSource and returns its result, adding
 * no state or checks of its own.
 */
package app.graph.view;

import app.graph.Node;

/**
 * Adapts a {@link NodeSource} to a {@link NodeLookup}.
 */
final class NodeLookupAdapter implements NodeLookup {

    /**
     * Set once in the constructor; every lookup result comes from this source.
     */
    private final NodeSource delegate;

    NodeLookupAdapter(NodeSource delegate) {
        this.delegate = delegate;
    }

    /**
     * {@inheritDoc}
     */
    public Node getSelectedNode() {
        return delegate.getSelectedNode();
    }

    /**
     * {@inheritDoc}
     */
    public Node getFocusedNode() {
        return delegate.getFocusedNode();
    }

    /**
     * {@inheritDoc}
     */
    public Object getNodeProperty(final String property) {
        return delegate.getNodeProperty(property);
    }

    /**
     * {@inheritDoc}
     */
    public Object getNodeAttribute(final String attribute) {
        return delegate.getNodeAttribute(attribute);
    }

    /**
     * {@inheritDoc}
     */
    public Object setNodeProperty(String key, Object value) {
        return delegate.setNodeProperty(key, value);
    }
}
