package app.table;

import app.graph.EdgeCursor;
import app.graph.NodeIterator;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of the derived views: a second graph that shows a part of a graph chosen by the
 * selection of that graph, made anew whenever the selection changes.
 */
abstract class Owner {
	private final byte kind;
	/** The selected nodes and edges, in graph order. */
	final Set nodes = new LinkedHashSet(), edges = new LinkedHashSet();
	private Graph graph;
	private final SelectionModel listener = e -> update();

	Owner(byte kind) {
		this.kind = kind;
	}

	/** 1 for a neighbourhood view, 2 for a view of the selected edges. */
	byte getKind() {
		return kind;
	}

	void attachTo(Graph parent) {
		if (graph != null) {
			graph.removeSelectionListener(listener);
		}
		graph = parent;
		if (parent != null) {
			parent.addSelectionListener(listener);
		}
	}

	/** Follows the selection of the graph from now on, starting with its current selection. */
	public void attach(Graph graph) {
		attachTo(graph);
		update();
	}

	/** Makes the view anew from the current selection. */
	public void update() {
		nodes.clear();
		edges.clear();
		if (graph != null) {
			for (NodeIterator it = graph.getSelectedNodes(); it.ok(); it.next()) {
				nodes.add(it.node());
			}
			for (EdgeCursor c = graph.getSelectedEdges(); c.ok(); c.next()) {
				edges.add(c.edge());
			}
		}
		updateSelection();
	}

	void updateSelection() {
	}
}
