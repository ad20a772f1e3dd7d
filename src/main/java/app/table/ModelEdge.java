package app.table;

import app.graph.Edge;
import app.graph.Node;

/**
 * An edge of a {@link Graph}, with its realizer.
 */
class ModelEdge extends Edge {

	EdgeStyle realizer;

	ModelEdge(Graph g, Node s, Edge sRef, Node t, Edge tRef, int sDir, int tDir, EdgeStyle realizer) {
		super(g, s, sRef, t, tRef, sDir, tDir);
		this.realizer = realizer;
		realizer.attach(this);
	}
}
