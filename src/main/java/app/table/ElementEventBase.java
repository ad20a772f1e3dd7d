package app.table;

import app.graph.GraphElement;

/**
 * Base of the recorded changes: the graph the changed elements belong to.
 */
abstract class ElementEventBase implements ElementEvent {
	final GraphElement graph, sourceGraph, root;

	ElementEventBase(GraphElement graph) {
		this.graph = sourceGraph = root = graph;
	}
}
