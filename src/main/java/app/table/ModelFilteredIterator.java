/*
 * A FilteredIterator that asks ElementFactory.match what to yield for each graph element, using
 * the factory's current filter and a fixed edge.
 */
package app.table;

import app.graph.Edge;
import app.graph.GraphElement;

class ModelFilteredIterator extends FilteredIterator {
    private final Edge model;
    private final ElementFactory outer;

    ModelFilteredIterator(ElementFactory owner, Edge model) {
        super(owner);
        this.outer = owner;
        this.model = model;
    }

    Object accept(GraphElement item) {
        return ElementFactory.match(this.outer, ElementFactory.getFilter(this.outer), this.model, item);
    }
}
