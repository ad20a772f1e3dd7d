/*
 * Runs a FilteredIterator over an ElementFactory and, for each element, returns the factory's
 * result for that element and one fixed Node.
 */
package app.table;

import app.graph.Node;
import app.graph.GraphElement;

class ModelBinding extends FilteredIterator {

	private final Node model;
	private final ElementFactory factory;

	ModelBinding(final ElementFactory o, final Node m) {
		super(o);
		this.factory = o;
		this.model = m;
	}

	Object accept(final GraphElement e) {
		return ElementFactory.a(this.factory, ElementFactory.a(this.factory), this.model, e);
	}

}
