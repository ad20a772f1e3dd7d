package app.table;

import app.graph.Edge;
import app.graph.Node;

/**
 * Which nodes and edges of the source graph a copy of an {@link ElementFactory} takes.
 */
public interface Style {
	boolean accepts(Node node);

	boolean appliesTo(Edge edge);
}
