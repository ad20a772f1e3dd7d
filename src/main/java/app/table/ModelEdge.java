package app.table;

import app.graph.Edge;
import app.graph.Edge2;

/**
 * An edge of a {@link Graph}, with its realizer.
 */
class ModelEdge extends Edge {

	EdgeStyle realizer;

	ModelEdge(Graph g, Edge2 s, Edge sRef, Edge2 t, Edge tRef, int sDir, int tDir, EdgeStyle realizer) {
		super(g, s, sRef, t, tRef, sDir, tDir);
		this.realizer = realizer;
		realizer.attach(this);
	}
}
