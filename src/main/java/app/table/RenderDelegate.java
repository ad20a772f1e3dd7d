package app.table;

import app.collections.GraphSpec;
import app.collections.LayoutExecutor;
import app.collections.ListUtil;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeList;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The copy of a part of the primary graph in the secondary graph, with the maps between the
 * originals and their copies.
 */
final class RenderDelegate {
	final Graph primary, secondary;
	private final GraphSpec spec;
	private final Map nodeCopies = new HashMap(), nodeOriginals = new HashMap(), edgeOriginals = new HashMap();

	RenderDelegate(Graph primary, GraphSpec spec, Graph secondary) {
		this.primary = primary;
		this.spec = spec;
		this.secondary = secondary;
	}

	/** The copy factory that records each copy in the maps. */
	GraphSpec createGraphSpec() {
		return new MappingGraphFactory(spec, new EdgeList(), nodeOriginals, nodeCopies, edgeOriginals);
	}

	/** Starts with an empty secondary graph. */
	void attach() {
		refreshSelection(new java.util.ArrayList(), new java.util.ArrayList());
	}

	/** Makes the secondary graph a copy of the nodes and of the edges between them. */
	void refreshSelection(Collection nodes, Collection edges) {
		nodeCopies.clear();
		nodeOriginals.clear();
		edgeOriginals.clear();
		new LayoutExecutor(createGraphSpec()).execute(primary, ListUtil.toNodeList(nodes), ListUtil.toEdgeList(edges), secondary);
	}

	void apply(Collection nodes, Collection edges) {
		refreshSelection(nodes, edges);
	}

	Node mapNodeForward(Node v) {
		Node c = (Node) nodeCopies.get(v);
		return c != null && c.getGraph() == secondary ? c : null;
	}

	Node mapNodeBackward(Node c) {
		return (Node) nodeOriginals.get(c);
	}

	Edge mapEdgeForward(Edge e) {
		for (Iterator it = edgeOriginals.entrySet().iterator(); it.hasNext();) {
			Map.Entry en = (Map.Entry) it.next();
			if (en.getValue() == e && ((Edge) en.getKey()).getGraph() == secondary) {
				return (Edge) en.getKey();
			}
		}
		return null;
	}

	Edge mapEdgeBackward(Edge c) {
		return (Edge) edgeOriginals.get(c);
	}
}
