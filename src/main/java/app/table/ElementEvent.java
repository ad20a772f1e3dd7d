package app.table;

import app.graph.GraphElement;

/**
 * A recorded change of one graph of an {@link ElementFactory}, replayed on the other graphs.
 */
interface ElementEvent {
	/** Replays the change on the graph and returns the same change recorded in that graph. */
	ElementEvent copyFor(GraphElement target);

	/** Replays the change on the graph. */
	void removeFrom(GraphElement target);
}
