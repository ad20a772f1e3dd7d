package app.table;

import app.graph.Edge;
import app.graph.GraphElement;

/**
 * Accepts an element when GraphCollection.match, given the collection's filter and the fixed
 * model, returns non-null.
 */
class ModelFilteredIterator extends FilteredIterator {
    private final Edge model;
    private final GraphCollection outer;

    ModelFilteredIterator(GraphCollection owner, Edge model) {
        super(owner);
        this.outer = owner;
        this.model = model;
    }

    Object accept(GraphElement item) {
        return GraphCollection.match(this.outer, GraphCollection.getFilter(this.outer), this.model, item);
    }
}
