package app.graph.view;

import app.graph.DataMap;
import app.graph.Node;
import app.table.Graph;

/**
 * Node to the insets its shape keeps for its content during an editor run, for the
 * {@link app.layout.data.Keys#MODEL_LISTENER} key.
 */
class SelectionStateListener implements DataMap {

	private final EditorContext context;

	SelectionStateListener(EditorContext context) {
		this.context = context;
	}

	public Object get(Object o) {
		Graph g = EditorContext.graphOf(context);
		return o instanceof Node && g.containsNode((Node) o) ? context.getItemStyle(g, (Node) o) : null;
	}

	public boolean getBool(Object o) {
		return get(o) != null;
	}

	public int getInt(Object o) {
		return 0;
	}

	public double getDouble(Object o) {
		return 0;
	}
}
