package app.table;

import app.graph.GraphEventArgs;

/**
 * Hands every change of a graph, of its structure or of the properties of its elements, to
 * handleEvent, which does nothing here.
 */
class DiagramListenerAdapter implements app.graph.GraphListener, GraphEventListener {

	public void onGraphEvent(GraphEventArgs args) {
		handleEvent((Graph) args.getGraph());
	}

	public void onGraph2DEvent(GraphEvent e) {
		handleEvent(e.getGraph());
	}

	public void handleEvent(Graph diagram) {
	}
}
