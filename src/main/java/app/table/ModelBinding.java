package app.table;

import app.graph.Edge2;
import app.graph.GraphElement;

class ModelBinding extends FilteredIterator {

	private final Edge2 model;
	private final ElementFactory factory;

	ModelBinding(final ElementFactory o, final Edge2 m) {
		super(o);
		this.factory = o;
		this.model = m;
	}

	Object accept(final GraphElement e) {
		return ElementFactory.a(this.factory, ElementFactory.a(this.factory), this.model, e);
	}

}
