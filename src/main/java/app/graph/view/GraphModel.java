package app.graph.view;

import app.graph.Edge2;
import app.graph.GraphElement;
import app.table.Graph;

import java.util.HashMap;
import java.util.Map;

/**
 * The hierarchy of nested graphs: which node contains which, and which folder node holds which
 * inner graph. A view graph knows its hierarchy through {@link Graph#getLayouter()}.
 */
public class GraphModel {

	private final GraphElement root;
	final Map parents = new HashMap();
	final Map innerGraphs = new HashMap();

	public GraphModel(GraphElement root) {
		this.root = root;
		if (root instanceof Graph) {
			((Graph) root).setLayouter(this);
		}
	}

	/** The hierarchy of the given graph, or null. */
	public static GraphModel forGraph(GraphElement g) {
		return g instanceof Graph ? ((Graph) g).getLayouter() : null;
	}

	public static GraphModel getInstance(GraphElement g) {
		return forGraph(g);
	}

	public GraphElement getRootGraph() {
		return root;
	}

	/** The node that contains v, or null at the top. */
	public Edge2 getParent(Edge2 v) {
		return (Edge2) parents.get(v);
	}

	public Edge2 parentOf(Edge2 v) {
		return getParent(v);
	}

	/** The graph inside the folder node v, or null. */
	public GraphElement getInnerGraph(Edge2 v) {
		return (GraphElement) innerGraphs.get(v);
	}

	/** Whether v contains other nodes. */
	public boolean isGroupNode(Edge2 v) {
		return parents.containsValue(v);
	}

	public boolean isStyled(Edge2 v) {
		return isGroupNode(v);
	}

	/** The number of nodes that contain v. */
	public int depth(Edge2 v) {
		int d = 0;
		for (Edge2 p = getParent(v); p != null; p = getParent(p)) {
			d++;
		}
		return d;
	}
}
