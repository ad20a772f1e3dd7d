package app.table;

import app.graph.Edge;
import app.graph.Edge2;

/**
 * Which nodes and edges of the source graph a copy of an {@link ElementFactory} takes.
 */
public interface Style {
	boolean accepts(Edge2 node);

	boolean appliesTo(Edge edge);
}
