package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.NodeIterator;
import app.graph.NodeList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * What a {@link ViewAction} does unless a subclass changes it: it keeps the selection across the
 * change that the subclass makes in {@link ViewAction#applyState}, which records in the maps the
 * nodes and edges it replaces with their replacements.
 */
class ViewActionSupport {
	private final ViewAction action;

	ViewActionSupport(ViewAction action) {
		this.action = action;
	}

	void applyToModel(Graph g) {
		NodeList nodes = action.captureUndoState(g);
		EdgeList edges = action.captureRedoState(g);
		Map nodeMap = new HashMap(), edgeMap = new HashMap();
		action.applyState(g, nodes, edges, nodeMap, edgeMap);
		action.restoreState(g, nodes, edges, nodeMap, edgeMap);
	}

	NodeList captureUndoState(Graph g) {
		return new NodeList(g.getSelectedNodes());
	}

	EdgeList captureRedoState(Graph g) {
		return new EdgeList(g.getSelectedEdges());
	}

	/** The change; none here. */
	void applyState(Graph g, NodeList nodes, EdgeList edges, Map nodeMap, Map edgeMap) {
	}

	void applyStateNoMaps(Graph g, NodeList nodes, EdgeList edges) {
		applyState(g, nodes, edges, null, null);
	}

	/** Selects just the given nodes and edges, each replaced through its map, that the graph holds. */
	void restoreState(Graph g, NodeList nodes, EdgeList edges, Map nodeMap, Map edgeMap) {
		List l = new ArrayList(nodes);
		l.addAll(edges);
		g.unselectAll();
		select(g, l, nodeMap, edgeMap);
	}

	private static void select(Graph g, Collection items, Map nodeMap, Map edgeMap) {
		for (Object o : items) {
			Map m = o instanceof Node ? nodeMap : edgeMap;
			Object r = m != null && m.containsKey(o) ? m.get(o) : o;
			if (r instanceof Node && g.contains((Node) r)) {
				g.setNodeSelected((Node) r, true);
			} else if (r instanceof Edge && ((Edge) r).getGraph() == g) {
				g.setEdgeSelected((Edge) r, true);
			}
		}
	}

	/** The nodes and the edges of the graph. */
	List captureElements(Graph g) {
		List l = new ArrayList(new NodeList(g.nodes()));
		l.addAll(new EdgeList(g.edges()));
		return l;
	}

	List captureSelectedItems(Graph g) {
		List l = new ArrayList(new NodeList(g.getSelectedNodes()));
		l.addAll(new EdgeList(g.getSelectedEdges()));
		return l;
	}

	/**
	 * Selects the elements of the selection, replaced through the maps, and the elements that the
	 * change added: those the graph holds and the captured state does not.
	 */
	void applyListState(Graph g, List state, List selection, Map nodeMap, Map edgeMap) {
		List added = captureElements(g);
		added.removeAll(new HashSet(state));
		g.unselectAll();
		select(g, selection, nodeMap, edgeMap);
		select(g, added, null, null);
	}

	/** Drops from the selection what the state does not hold. */
	void restoreLists(List state, List selection) {
		selection.retainAll(new HashSet(state));
	}

	void applyLists(Graph g, List state, List selection) {
		applyListState(g, state, selection, null, null);
	}
}
