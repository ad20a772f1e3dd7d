package app.graph.view;

import app.graph.Edge;
import app.graph.Node;

/**
 * The interface for the listeners for changing in connections of edges.
 *
 */
public interface EdgeListener
{

	/**
	 * Invoked after the end nodes of an edge may have changed.
	 *
	 * @param e the edge
	 * @param rerouted whether the edge was rerouted
	 * @param oldSource the previous source node
	 * @param oldTarget the previous target node
	 */
	public void onEdgeUpdated(Edge e, boolean rerouted, Node oldSource,
			Node oldTarget);
}
