package app.table;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.NodeIterator;

/**
 * Copy, cut and paste of the selection of a {@link Graph}. The clipboard holds a copy of the
 * selected nodes and the edges between them, as a graph in a {@link ShapeTransferable}; a paste
 * copies it into a graph, moved a little further with each paste, and selects the copy.
 */
public class ShapeClipboard {

	private static final DataFlavor FLAVOR = new DataFlavor(Graph.class, "Graph");

	private static final Clipboard SHARED = new Clipboard("Graph");

	private final Clipboard clipboard;
	private double offset = 20;
	private int pastes;

	/** A clipboard that all views of the program share. */
	public ShapeClipboard() {
		this(SHARED);
	}

	public ShapeClipboard(Clipboard clipboard) {
		this.clipboard = clipboard;
	}

	public static DataFlavor getFlavor() {
		return FLAVOR;
	}

	public void setOffset(double d) {
		offset = d;
	}

	/** Puts a copy of the selected nodes and the edges between them on the clipboard. */
	public void copy(Graph g) {
		if (g.getSelectedNodes().ok()) {
			clipboard.setContents(new ShapeTransferable(new Graph(g, g.getSelectedNodes())), null);
			pastes = 0;
		}
	}

	public void cut(Graph g) {
		copy(g);
		g.deleteSelection();
	}

	/** Pastes the clipboard's graph into g; false if the clipboard holds none. */
	public boolean paste(Graph g) {
		Transferable t = clipboard.getContents(this);
		if (t == null || !t.isDataFlavorSupported(FLAVOR)) {
			return false;
		}
		try {
			pastes++;
			paste(g, (Graph) t.getTransferData(FLAVOR), pastes * offset, pastes * offset);
			return true;
		} catch (UnsupportedFlavorException | IOException e) {
			return false;
		}
	}

	/** Copies c into g, moved by (dx, dy), as one change; the copy becomes the selection. */
	public static void paste(Graph g, Graph c, double dx, double dy) {
		DefaultSpec spec = new DefaultSpec();
		Map map = new HashMap();
		g.firePreEvent();
		g.unselectAll();
		for (NodeIterator i = c.nodes(); i.ok(); i.next()) {
			Node v = spec.copyNode(g, i.node());
			map.put(i.node(), v);
			g.getNodeRealizer(v).moveBy(dx, dy);
			g.setNodeSelected(v, true);
		}
		for (EdgeCursor i = c.edges(); i.ok(); i.next()) {
			Edge e = spec.copyEdge(g, (Node) map.get(i.edge().source()), (Node) map.get(i.edge().target()), i.edge());
			g.moveBends(g.getEdgeRealizer(e).bendIterator(), dx, dy);
			g.setEdgeSelected(e, true);
		}
		g.firePostEvent();
		g.updateViews();
	}

	/** The action that copies (0), cuts (1) or pastes (2) in the view the event comes from. */
	public Action createAction(String name, final int op, final GraphView view) {
		return new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {
				GraphView v = ViewActions.resolveView(e, view);
				if (v != null) {
					Graph g = v.getGraph();
					if (op == 0) {
						copy(g);
					} else if (op == 1) {
						cut(g);
					} else {
						paste(g);
					}
					v.updateView();
				}
			}
		};
	}
}
