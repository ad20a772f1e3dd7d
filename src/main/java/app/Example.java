package app;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import app.graph.Edge2;
import app.table.ArrowType;
import app.table.CursorHolder;
import app.table.EditMode;
import app.table.Graph;
import app.table.ModeManager;
import app.table.ToolContext;
import app.table.Viewer;
import layout.hierarchy.ordering.LayeredLayout;

/**
 * The example program: a small graph, laid out in layers, in a window with the view component in
 * its edit mode and the navigation component beside it.
 */
public final class Example {

	private Example() {
	}

	public static void main(String[] args) {
		Graph graph = createGraph();
		SwingUtilities.invokeLater(() -> createFrame(graph).setVisible(true));
	}

	/** A few labelled nodes and the edges between them, laid out. */
	public static Graph createGraph() {
		Graph g = new Graph();
		String[] names = {"Start", "Read", "Check", "Write", "End"};
		Edge2[] n = new Edge2[names.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = g.createLabeledNode(0, 0, names[i]);
			g.setNodeSize(n[i], 80, 30);
		}
		g.getDefaultEdgeRealizer().setTargetArrow(ArrowType.STANDARD);
		int[][] edges = {{0, 1}, {1, 2}, {2, 3}, {2, 1}, {3, 4}, {0, 3}};
		for (int[] e : edges) {
			g.createEdge(n[e[0]], n[e[1]]);
		}
		new LayeredLayout().doLayout(g);
		return g;
	}

	/** The view of the graph with the edit mode attached through a controller. */
	public static CursorHolder createView(Graph graph) {
		CursorHolder view = new CursorHolder(graph);
		ToolContext controller = new ToolContext();
		controller.addView(view);
		new ModeManager(controller).setMode(new EditMode());
		return view;
	}

	public static JFrame createFrame(Graph graph) {
		CursorHolder view = createView(graph);
		JFrame frame = new JFrame("Program");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(view, BorderLayout.CENTER);
		frame.getContentPane().add(new Viewer(view), BorderLayout.EAST);
		frame.pack();
		frame.setLocationRelativeTo(null);
		view.fitContent();
		return frame;
	}
}
