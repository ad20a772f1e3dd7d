package app.graph.view;

import app.graph.DataMap;
import app.graph.Node;
import app.table.Graph;

/**
 * Node to its group or folder node in the hierarchy of the graph, and to whether it is a group
 * node, for the {@link app.layout.data.Keys#GROUP_LISTENER} key.
 */
class GraphChangeListener implements DataMap {

	private final Graph graph;

	GraphChangeListener(Graph graph) {
		this.graph = graph;
	}

	public Object get(Object o) {
		GraphModel m = GraphModel.forGraph(graph);
		return m != null && o instanceof Node ? m.getParent((Node) o) : null;
	}

	public boolean getBool(Object o) {
		GraphModel m = GraphModel.forGraph(graph);
		return m != null && o instanceof Node && m.isGroupNode((Node) o);
	}

	public int getInt(Object o) {
		return getBool(o) ? 1 : 0;
	}

	public double getDouble(Object o) {
		return getInt(o);
	}
}
