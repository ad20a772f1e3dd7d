package app.graph.view;

import app.graph.Edge;
import app.graph.Edge2;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;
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
	final Map edgeEnds = new HashMap();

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

	public static GraphModel modelOf(GraphElement g) {
		return forGraph(g);
	}

	/** A new folder node in g with an empty inner graph. */
	public Edge2 createNode(Graph g) {
		Edge2 v = g.createNode();
		createInnerGraph(v);
		return v;
	}

	/** Gives v an empty inner graph in this hierarchy. */
	public void createInnerGraph(Edge2 v) {
		Graph inner = new Graph();
		inner.setLayouter(this);
		innerGraphs.put(v, inner);
	}

	public GraphElement graphOf(Edge2 v) {
		return getInnerGraph(v);
	}

	/** The folder node whose inner graph is g, or null for the root graph. */
	public Edge2 getEdge(GraphElement g) {
		for (Object o : innerGraphs.entrySet()) {
			if (((Map.Entry) o).getValue() == g) {
				return (Edge2) ((Map.Entry) o).getKey();
			}
		}
		return null;
	}

	public Edge2 rootOf(GraphElement g) {
		return getEdge(g);
	}

	/** The graph that holds the folder node of g, or null for the root graph. */
	public GraphElement getParent(GraphElement g) {
		Edge2 v = getEdge(g);
		return v == null ? null : v.getGraph();
	}

	/** A new node in the inner graph of the given folder node, or in the root graph for null. */
	public Edge2 nodeFor(Edge2 folder) {
		return ((Graph) (folder == null ? root : getInnerGraph(folder))).createNode();
	}

	/** Puts the nodes into the group node. */
	public void assignNodes(NodeList nodes, Edge2 group) {
		for (NodeIterator it = nodes.nodes(); it.ok(); it.next()) {
			parents.put(it.node(), group);
		}
	}

	/** Records the nodes that the edge e, drawn between their folder nodes, really connects. */
	public void setEdgeEnds(Edge e, Edge2 source, Edge2 target) {
		edgeEnds.put(e, new Edge2[]{source, target});
	}

	/** The nodes recorded for e with {@link #setEdgeEnds}, or null. */
	public Edge2[] getEdgeEnds(Edge e) {
		return (Edge2[]) edgeEnds.get(e);
	}
}
