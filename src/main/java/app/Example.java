package app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import app.diagram.ColorCodec;
import app.diagram.serial.GraphWriter;
import app.graph.Node;
import app.graph.NodeList;
import app.graph.view.GraphModel;
import app.graph.view.GraphTree;
import app.graph.view.LayoutContext;
import app.graph.view.ResizableShape;
import app.table.ArrowType;
import app.table.Bounds;
import app.table.GraphView;
import app.table.EditMode;
import app.table.GenericNodeRealizer;
import app.table.Graph;
import app.table.LayeredRenderer;
import app.table.ModeManager;
import app.table.ToolContext;
import app.table.Viewer;
import layout.hierarchy.ordering.LayeredLayout;

/**
 * The example program: a small graph with a group node, laid out in layers, or the graph read from
 * the file given as first argument, written to the file given as second argument, in a window with
 * the hierarchy tree, the view component in its edit mode and the navigation component.
 */
public final class Example {

	private Example() {
	}

	static {
		GenericNodeRealizer.getFactory().register("group", ResizableShape.createHandlerMap());
		LayoutContext.current = new LayoutContext();
	}

	public static void main(String[] args) throws IOException {
		Graph graph = args.length > 0 ? readGraph(args[0]) : addGroup(createGraph());
		if (args.length > 1) {
			writeGraph(graph, args[1]);
		}
		SwingUtilities.invokeLater(() -> createFrame(graph).setVisible(true));
	}

	/** A few labelled nodes and the edges between them, laid out. */
	public static Graph createGraph() {
		Graph g = new Graph();
		String[] names = {"Start", "Read", "Check", "Write", "End"};
		Node[] n = new Node[names.length];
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

	/** Puts the last two nodes into a group node that fits around them. */
	public static Graph addGroup(Graph g) {
		Node[] n = g.nodeArray();
		Node group = hierarchyOf(g).groupNodes(new NodeList(new Node[] {n[n.length - 2], n[n.length - 1]}));
		g.setNodeRealizer(group, groupShape());
		g.setNodeLabel(group, "Group");
		g.computeBounds();
		return g;
	}

	/** The hierarchy of the graph, a new one if it has none. */
	static GraphModel hierarchyOf(Graph g) {
		GraphModel hierarchy = GraphModel.forGraph(g);
		if (hierarchy == null) {
			hierarchy = new GraphModel(g);
			hierarchy.addHelper(ResizableShape.createDefaultHelper());
		}
		return hierarchy;
	}

	static ResizableShape groupShape() {
		ResizableShape shape = new ResizableShape();
		shape.setConfiguration("group");
		shape.setFillColor(new Color(0xDDE6F0));
		return shape;
	}

	/** Reads the graph file; its group and folder nodes take the group shape. */
	public static Graph readGraph(String path) throws IOException {
		Graph g = new Graph();
		hierarchyOf(g);
		Bounds plain = g.getDefaultNodeRealizer();
		g.setDefaultNodeRealizer(groupShape());
		new ColorCodec().load(g, new File(path).toURI().toString());
		g.setDefaultNodeRealizer(plain);
		return g;
	}

	public static void writeGraph(Graph graph, String path) throws IOException {
		try (OutputStream out = new FileOutputStream(path)) {
			GraphWriter.write(graph, out);
		}
	}

	/**
	 * The view of the graph, group nodes painted below their members, with the edit mode attached
	 * through a controller.
	 */
	public static GraphView createView(Graph graph) {
		GraphView view = new GraphView(graph);
		((LayeredRenderer) view.getRenderer()).setVisible(true);
		ToolContext controller = new ToolContext();
		controller.addView(view);
		new ModeManager(controller).setMode(new EditMode());
		return view;
	}

	public static JFrame createFrame(Graph graph) {
		GraphView view = createView(graph);
		JFrame frame = new JFrame("Program");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(createSplitPane(view), BorderLayout.CENTER);
		frame.getContentPane().add(new Viewer(view), BorderLayout.EAST);
		frame.pack();
		frame.setLocationRelativeTo(null);
		view.fitContent();
		return frame;
	}

	/** The hierarchy tree of the view's graph beside the view. */
	public static JSplitPane createSplitPane(GraphView view) {
		return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(new GraphTree(hierarchyOf(view.getGraph()))), view);
	}
}
