package app.graph.view;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.GraphEventArgs;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.table.Graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The hierarchy of nested graphs. A group node holds nodes of its own graph, a folder node holds
 * an inner graph. The hierarchy is kept as a tree in a model graph: each node of a graph of the
 * hierarchy has a model node whose one outgoing edge leads to the model node of its parent, that
 * is its group node, the folder node of its graph, or the root. Changes reach the
 * {@link Helper}s as {@link ChangeEvent2}s. A view graph knows its hierarchy through
 * {@link Graph#getGraphModel()}.
 */
public class GraphModel {

	public static int checkFlag;

	private static final GraphElement NO_GRAPH = new GraphElement();

	private final GraphElement root;
	private final GraphElement modelGraph = new GraphElement();
	private final Node rootNode = modelGraph.createNode();
	private final Map nodeMap = new HashMap();
	private final MutableIntMap reverseMap = modelGraph.createNodeMap();
	private final Map graphMap = new HashMap();
	private final Map innerGraphs = new HashMap();
	private final Set groups = new HashSet();
	/** The original end nodes of the edges that end at a folder node in place of an inner node. */
	private final Map interEdges = new HashMap();
	private final List helpers = new ArrayList();
	private final GraphEventHandler handler = new GraphEventHandler(this);
	private final LabelChangeHandler labelHandler = new LabelChangeHandler();
	private final EdgeListener edgeListener = new EdgeUpdater();

	public GraphModel(GraphElement root) {
		this.root = root;
		attach(root, rootNode);
	}

	private void attach(GraphElement g, Node modelNode) {
		graphMap.put(g, modelNode);
		if (g instanceof Graph) {
			((Graph) g).setGraphModel(this);
			((Graph) g).addEventListener(labelHandler);
		}
		for (NodeIterator it = g.nodes(); it.ok(); it.next()) {
			handler.onGraphEvent(new GraphEventArgs(g, (byte) 0, it.node()));
		}
		g.addGraphListener(handler);
	}

	private void detach(GraphElement g) {
		graphMap.remove(g);
		g.removeGraphListener(handler);
		if (g instanceof Graph) {
			((Graph) g).setGraphModel(null);
			((Graph) g).removeEventListener(labelHandler);
		}
	}

	/** The hierarchy of the given graph, or null. */
	public static GraphModel forGraph(GraphElement g) {
		return g instanceof Graph ? ((Graph) g).getGraphModel() : null;
	}

	public static GraphModel getInstance(GraphElement g) {
		return forGraph(g);
	}

	public static GraphModel modelOf(GraphElement g) {
		return forGraph(g);
	}

	/** The hierarchy whose selection an editor run of the graph works on, or null. */
	public static GraphModel stateOf(Graph g) {
		return forGraph(g);
	}

	static Map getNodeMap(GraphModel m) {
		return m.nodeMap;
	}

	static Map getGraphMap(GraphModel m) {
		return m.graphMap;
	}

	static MutableIntMap getReverseMap(GraphModel m) {
		return m.reverseMap;
	}

	static GraphElement getModelGraph(GraphModel m) {
		return m.modelGraph;
	}

	/** The hierarchy that holds the graph. */
	static GraphModel mapGraph(GraphModel m, GraphElement g) {
		return m;
	}

	/** The model node of the given node; null stands for the root. */
	static Node getModelNode(GraphModel m, Node v) {
		return v == null ? m.rootNode : (Node) m.nodeMap.get(v);
	}

	/** The nodes of the list that the hierarchy knows, in a new list. */
	static NodeList mapNodes(GraphModel m, NodeList nodes) {
		NodeList l = new NodeList();
		for (NodeIterator it = nodes.nodes(); it.ok(); it.next()) {
			if (m.nodeMap.containsKey(it.node())) {
				l.add(it.node());
			}
		}
		return l;
	}

	/**
	 * Gives the model node the new parent through its parent edge. The children of a group or
	 * folder node move along with it.
	 */
	static void reparent(GraphModel m, Node modelNode, Node parent, Edge parentEdge, boolean withChildren) {
		m.modelGraph.changeEdge(parentEdge, modelNode, parent);
	}

	/** The graph whose top nodes hang below the model node, or null for a group node. */
	static GraphElement getGraphFor(GraphModel m, Node modelNode) {
		return modelNode == m.rootNode ? m.root : m.getInnerGraph((Node) m.reverseMap.get(modelNode));
	}

	public GraphElement getRootGraph() {
		return root;
	}

	public GraphElement rootElement() {
		return root;
	}

	/** The graph inside the folder node v, or null. */
	public GraphElement getInnerGraph(Node v) {
		return (GraphElement) innerGraphs.get(v);
	}

	/** The graph that shows below v in the tree as a graph of its own: the inner graph of a folder node, else an empty graph. */
	public GraphElement getInnerGraphOrEmpty(Node v) {
		return isFolderNode(v) ? getInnerGraph(v) : NO_GRAPH;
	}

	/** The folder node whose inner graph g is, or null for the root graph. */
	public Node getFolderNode(GraphElement g) {
		Object m = graphMap.get(g);
		return m == null ? null : (Node) reverseMap.get(m);
	}

	public boolean isFolderNode(Node v) {
		return innerGraphs.containsKey(v);
	}

	public boolean isFolder(Node v) {
		return isFolderNode(v);
	}

	public boolean isGroupNode(Node v) {
		return groups.contains(v);
	}

	public boolean isGroup(Node v) {
		return isGroupNode(v);
	}

	/** Whether the edge ends at a folder node in place of a node inside it. */
	public boolean isInterEdge(Edge e) {
		return interEdges.containsKey(e);
	}

	public boolean isInHierarchy(GraphElement g) {
		return graphMap.containsKey(g);
	}

	/** Whether the group node or folder node holds nodes. */
	public boolean hasChildren(Node v) {
		return getChildren(v).ok();
	}

	/** The group node or folder node that contains v, or null at the top of the root graph. */
	public Node getParent(Node v) {
		Node m = (Node) nodeMap.get(v);
		return m == null ? null : (Node) reverseMap.get(m.firstEdge().target());
	}

	public Node parentOf(Node v) {
		return getParent(v);
	}

	/** The members of a group node, the top nodes of a folder node, or with null those of the root graph. */
	public NodeIterator getChildren(Node v) {
		NodeList l = new NodeList();
		Node m = getModelNode(this, v);
		if (m != null) {
			for (EdgeCursor c = m.inEdges(); c.ok(); c.next()) {
				l.add(reverseMap.get(c.edge().source()));
			}
		}
		return l.nodes();
	}

	/** Whether the hierarchy knows the node. */
	public boolean contains(Node v) {
		return nodeMap.containsKey(v);
	}

	/** The group or folder node whose box follows v, or null. */
	public Node getPartner(Node v) {
		return getParent(v);
	}

	/** The top nodes of the graph. */
	public NodeIterator getRoots(GraphElement g) {
		return getChildren(getFolderNode(g));
	}

	/** Hands the nodes below the roots, and the roots, to the callback: members before their group. */
	public void visit(NodeIterator roots, Consumer callback) {
		for (NodeIterator it = roots; it.ok(); it.next()) {
			visit(getChildren(it.node()), callback);
			callback.accept(it.node());
		}
	}

	/** The members of the group node with the given key. */
	public NodeIterator getItem(Object node) {
		return getChildren((Node) node);
	}

	/** Whether v lies inside the given group or folder node; null stands for the root. */
	public boolean isDescendant(Node ancestor, Node v) {
		if (ancestor == null) {
			return v != null;
		}
		for (Node p = getParent(v); p != null; p = getParent(p)) {
			if (p == ancestor) {
				return true;
			}
		}
		return false;
	}

	/** The number of nodes that contain v. */
	public int depth(Node v) {
		int d = 0;
		for (Node p = getParent(v); p != null; p = getParent(p)) {
			d++;
		}
		return d;
	}

	/** The tree path of the parent of v: the root graph, then the group and folder nodes down to the parent. */
	public Object[] getPath(Node v) {
		LinkedList l = new LinkedList();
		for (Node p = getParent(v); p != null; p = getParent(p)) {
			l.addFirst(p);
		}
		l.addFirst(root);
		return l.toArray();
	}

	/** For a node the path of its parent, for a graph the path of the tree node that shows it. */
	public Object[] pathOf(Object o) {
		if (o instanceof Node) {
			return getPath((Node) o);
		}
		Node f = o instanceof GraphElement ? getFolderNode((GraphElement) o) : null;
		return f == null ? new Object[] { root } : fullPath(f, true);
	}

	/** Like {@link #pathOf(Object)}, with a node itself at the end when withLast is set. */
	public Object[] fullPath(Object o, boolean withLast) {
		Object[] p = pathOf(o);
		if (!withLast || !(o instanceof Node)) {
			return p;
		}
		p = Arrays.copyOf(p, p.length + 1);
		p[p.length - 1] = o;
		return p;
	}

	/** The innermost graph of the hierarchy that holds both graphs. */
	public GraphElement commonAncestor(GraphElement a, GraphElement b) {
		Set up = new HashSet();
		for (GraphElement g = a; g != null; g = parentGraph(g)) {
			up.add(g);
		}
		for (GraphElement g = b; g != null; g = parentGraph(g)) {
			if (up.contains(g)) {
				return g;
			}
		}
		return root;
	}

	private GraphElement parentGraph(GraphElement g) {
		Node f = getFolderNode(g);
		return f == null ? null : f.getGraph();
	}

	public void addHelper(Helper h) {
		helpers.add(h);
	}

	public void removeHelper(Helper h) {
		helpers.remove(h);
	}

	public void fireChange(ChangeEvent2 e) {
		Object[] hs = helpers.toArray();
		for (int i = 0; i < hs.length; i++) {
			((Helper) hs[i]).handleEvent(e);
		}
	}

	public void fireEvent(ChangeEvent2 e) {
		fireChange(e);
	}

	private void fire(int kind, Object graph, Object element) {
		fireChange(new ChangeEvent2(this, (byte) kind, graph, element));
	}

	/** Creates an empty group node at the top of g. */
	public Node createGroupNode(GraphElement g) {
		Node v = g.createNode();
		fire(5, g, v);
		groups.add(v);
		fire(2, g, v);
		return v;
	}

	/** Groups the nodes, which share one graph, into a new group node that takes the place of the first one's parent. */
	public Node groupNodes(NodeList nodes) {
		GraphElement g = nodes.first().getGraph();
		g.firePreEvent();
		Node group = createFrom(nodes);
		moveNodes(nodes, group);
		g.firePostEvent();
		return group;
	}

	/** A new empty group node in the graph of the first node, below the first node's parent. */
	public Node createFrom(NodeList nodes) {
		Node group = createGroupNode(nodes.first().getGraph());
		moveNodes(new NodeList(group), getParent(nodes.first()));
		return group;
	}

	public Node createEmpty(GraphElement g) {
		return createGroupNode(g);
	}

	/** The group node that takes the nodes of a new group: the node itself. */
	public Node wrap(Node v) {
		return v;
	}

	public void attach(NodeList nodes, Node group) {
		moveNodes(nodes, group);
	}

	/**
	 * Moves the nodes into the given group node of their graph, or with the folder node of their
	 * graph (null for the root graph) to its top.
	 */
	public void moveNodes(NodeList nodes, Node parent) {
		if (nodes.isEmpty()) {
			return;
		}
		Node old = getParent(nodes.first());
		fire(10, null, null);
		for (NodeIterator it = nodes.nodes(); it.ok(); it.next()) {
			setParent(it.node(), parent);
		}
		fire(8, old != null ? (Object) old : nodes.first().getGraph(), new NodeList(nodes.nodes()));
		fire(11, null, null);
	}

	private void setParent(Node v, Node parent) {
		Node m = (Node) nodeMap.get(v);
		reparent(this, m, getModelNode(this, parent), m.firstEdge(), false);
	}

	/** Moves each node out of its group node to the parent of that group node. */
	public void ungroupNodes(NodeList nodes) {
		fire(10, null, null);
		for (NodeIterator it = nodes.nodes(); it.ok(); it.next()) {
			if (isGroupNode(getParent(it.node()))) {
				moveNodes(new NodeList(it.node()), getParent(getParent(it.node())));
			}
		}
		fire(11, null, null);
	}

	/** Makes the group node a normal node; it must hold no nodes. */
	public void clearGroup(Node v) {
		if (isGroupNode(v)) {
			fire(5, v.getGraph(), v);
			groups.remove(v);
			fire(2, v.getGraph(), v);
		}
	}

	/** Forgets the node before it leaves its graph: a folder node takes its inner graph with it. */
	void removeNode(Node v) {
		groups.remove(v);
		GraphElement inner = getInnerGraph(v);
		if (inner != null) {
			while (!inner.isEmpty()) {
				inner.removeNode(inner.firstNode());
			}
			innerGraphs.remove(v);
			detach(inner);
		}
	}

	/**
	 * Closes the group node into a folder node: the nodes inside it move into its new inner graph,
	 * and the edges between them and the other nodes end at the folder node instead.
	 */
	public void closeGroup(Node g) {
		closeGroup(g, null);
	}

	/** Closes the group node with the given inner graph, or a new one for null. */
	private void closeGroup(Node g, GraphElement inner) {
		if (!isGroupNode(g)) {
			return;
		}
		GraphElement graph = g.getGraph();
		NodeList nodes = new NodeList();
		Map parents = new HashMap();
		collect(g, nodes, parents);
		inner = inner == null ? graph.newInstance() : inner;
		fire(5, graph, g);
		graph.firePreEvent();
		groups.remove(g);
		innerGraphs.put(g, inner);
		attach(inner, (Node) nodeMap.get(g));
		Set set = new HashSet(nodes);
		for (Iterator it = new EdgeList(graph.edges()).iterator(); it.hasNext();) {
			Edge e = (Edge) it.next();
			if (set.contains(e.source()) != set.contains(e.target())) {
				setEnds(graph, e, set.contains(e.source()) ? g : e.source(), set.contains(e.target()) ? g : e.target());
			}
		}
		graph.moveSubGraph(nodes, inner);
		restoreParents(parents, g);
		setCollapsed(graph, g, true);
		graph.firePostEvent();
	}

	/**
	 * Opens the folder node into a group node: the nodes of its inner graph move into its graph as
	 * its members, and the edges that end at it for a node inside end at that node again.
	 */
	public void openFolder(Node f) {
		GraphElement inner = getInnerGraph(f);
		if (inner == null) {
			return;
		}
		GraphElement graph = f.getGraph();
		NodeList nodes = new NodeList(inner.nodes());
		Map parents = new HashMap();
		for (NodeIterator it = nodes.nodes(); it.ok(); it.next()) {
			parents.put(it.node(), getParent(it.node()));
		}
		fire(5, graph, f);
		graph.firePreEvent();
		inner.moveSubGraph(nodes, graph);
		innerGraphs.remove(f);
		detach(inner);
		groups.add(f);
		restoreParents(parents, null);
		for (Iterator it = new ArrayList(interEdges.keySet()).iterator(); it.hasNext();) {
			Edge e = (Edge) it.next();
			Node[] ends = (Node[]) interEdges.get(e);
			if (e.getGraph() == graph && (e.source() == f || e.target() == f)) {
				Node s = representative(ends[0], graph), t = representative(ends[1], graph);
				if (s != null && t != null) {
					setEnds(graph, e, s, t);
					if (s == ends[0] && t == ends[1]) {
						interEdges.remove(e);
					}
				}
			}
		}
		setCollapsed(graph, f, false);
		graph.firePostEvent();
	}

	private void collect(Node v, NodeList nodes, Map parents) {
		for (NodeIterator it = getChildren(v); it.ok(); it.next()) {
			nodes.add(it.node());
			parents.put(it.node(), v);
			if (isGroupNode(it.node())) {
				collect(it.node(), nodes, parents);
			}
		}
	}

	/** Puts the nodes back below their parents, except those whose parent is skip. */
	private void restoreParents(Map parents, Node skip) {
		for (Iterator it = parents.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() != skip) {
				setParent((Node) e.getKey(), (Node) e.getValue());
			}
		}
	}

	/** The node itself, or the folder node of the given graph that holds it. */
	private Node representative(Node v, GraphElement g) {
		while (v != null && v.getGraph() != g) {
			v = v.getGraph() == null ? null : getFolderNode(v.getGraph());
		}
		return v;
	}

	private void setEnds(GraphElement g, Edge e, Node s, Node t) {
		Node os = e.source(), ot = e.target();
		if (s == os && t == ot) {
			return;
		}
		if (!interEdges.containsKey(e)) {
			interEdges.put(e, new Node[] { os, ot });
		}
		g.changeEdge(e, s, t);
		edgeListener.onEdgeUpdated(e, true, os, ot);
	}

	private void setCollapsed(GraphElement g, Node v, boolean b) {
		if (g instanceof Graph && ((Graph) g).getNodeRealizer(v) instanceof Copyable) {
			((Copyable) ((Graph) g).getNodeRealizer(v)).setCollapsed(b);
		}
		fire(2, g, v);
	}

	/** A new folder node in g with an empty inner graph. */
	public Node createNode(Graph g) {
		Node v = g.createNode();
		createInnerGraph(v);
		return v;
	}

	/** Gives v an empty inner graph in this hierarchy. */
	public void createInnerGraph(Node v) {
		createInnerGraph(v, v.getGraph().newInstance());
	}

	private void createInnerGraph(Node v, GraphElement inner) {
		fire(5, v.getGraph(), v);
		innerGraphs.put(v, inner);
		attach(inner, (Node) nodeMap.get(v));
		fire(2, v.getGraph(), v);
	}

	/** The graph that holds the folder node of g, or null for the root graph. */
	public GraphElement getParent(GraphElement g) {
		return parentGraph(g);
	}

	/** A new group node in the inner graph of the given folder node, or in the root graph for null. */
	public Node createGroupNodeIn(Node folder) {
		return createGroupNode(folder == null ? root : getInnerGraph(folder));
	}

	public void assignNodes(NodeList nodes, Node group) {
		moveNodes(nodes, group);
	}

	/** Records the nodes that the edge e, drawn between their folder nodes, really connects. */
	public void setEdgeEnds(Edge e, Node source, Node target) {
		if (source == null) {
			interEdges.remove(e);
			return;
		}
		interEdges.put(e, new Node[] { source, target });
		fire(9, e.getGraph(), e);
	}

	/** The nodes recorded for an edge that ends at a folder node, or null. */
	public Node[] getEdgeEnds(Edge e) {
		return (Node[]) interEdges.get(e);
	}

	// the names the derived views walk the hierarchy with

	public Node getParentNode(Node v) {
		return getParent(v);
	}

	public Node getSourceNode(Edge e) {
		return getEdgeEnds(e)[0];
	}

	public Node sourceNode(Edge e) {
		return getSourceNode(e);
	}

	public Node getSourceOf(Edge e) {
		return getSourceNode(e);
	}

	public Node getTargetNode(Edge e) {
		return getEdgeEnds(e)[1];
	}

	public Node targetNode(Edge e) {
		return getTargetNode(e);
	}

	public Node getTargetOf(Edge e) {
		return getTargetNode(e);
	}

	/** Whether v is a normal node, neither a group node nor a folder node. */
	public boolean isNormalNode(Node v) {
		return !isGroupNode(v) && !isFolderNode(v);
	}

	/** Makes the normal node v a group node. */
	public void makeGroupNode(Node v) {
		fire(5, v.getGraph(), v);
		groups.add(v);
		fire(2, v.getGraph(), v);
	}

	public void associate(Node v, Node parent) {
		moveNodes(new NodeList(v), parent);
	}

	// the names the undo records and the close action use

	/** Makes v a folder node with the given inner graph (a new one for null); a group node is closed into it. */
	public void convertToFolderNode(Node v, GraphElement inner) {
		if (isGroupNode(v)) {
			closeGroup(v, inner);
		} else if (!isFolderNode(v)) {
			createInnerGraph(v, inner == null ? v.getGraph().newInstance() : inner);
		}
	}

	/** Makes v a group node; a folder node is opened. */
	public void convertToGroupNode(Node v) {
		if (isFolderNode(v)) {
			openFolder(v);
		} else if (!isGroupNode(v)) {
			makeGroupNode(v);
		}
	}

	/** Makes v a plain node; a folder node is opened and the members of a group node move to its parent. */
	public void convertToNormalNode(Node v) {
		convertToGroupNode(v);
		moveNodes(new NodeList(getChildren(v)), getParent(v));
		clearGroup(v);
	}

	public NodeIterator childrenOf(Node v) {
		return getChildren(v);
	}

	/** The group node around v in the graph of v, or null. */
	public Node getParentGroupNode(Node v) {
		Node p = getParent(v);
		return p != null && isGroupNode(p) ? p : null;
	}

	public void assignNode(NodeList nodes, Node parent) {
		moveNodes(nodes, parent);
	}

	/** The recorded source of an edge that ends at a folder node, or null. */
	public Node sourceOf(Edge e) {
		return interEdges.containsKey(e) ? getSourceNode(e) : null;
	}

	public Node targetOf(Edge e) {
		return interEdges.containsKey(e) ? getTargetNode(e) : null;
	}

	public void reconnect(Edge e, Node source, Node target) {
		setEdgeEnds(e, source, target);
	}

	/** Forgets the recorded ends of the edge. */
	public void detach(Edge e) {
		setEdgeEnds(e, null, null);
	}

	// the selection of the graphs of the hierarchy, for an editor run

	/** Node to whether it is selected. */
	public DataMap selectedNodes() {
		return new SelectionMap(0);
	}

	/** Edge to whether it is selected. */
	public DataMap selectedEdges() {
		return new SelectionMap(1);
	}

	/** Edge to whether its ports may move: it or one of its end nodes is selected. */
	public DataMap hasPortSelection() {
		return new SelectionMap(2);
	}

	/** The selected nodes below v. */
	public NodeList selectionOf(Node v) {
		NodeList l = new NodeList();
		for (NodeIterator it = getChildren(v); it.ok(); it.next()) {
			if (isSelected(it.node())) {
				l.add(it.node());
			}
		}
		return l;
	}

	/** The selected nodes of all graphs of the hierarchy. */
	public Iterator selectedNodeIterator() {
		List l = new ArrayList();
		for (Iterator g = new ArrayList(graphMap.keySet()).iterator(); g.hasNext();) {
			for (NodeIterator it = ((GraphElement) g.next()).nodes(); it.ok(); it.next()) {
				if (isSelected(it.node())) {
					l.add(it.node());
				}
			}
		}
		return l.iterator();
	}

	static boolean isSelected(Object o) {
		if (o instanceof Node) {
			return ((Node) o).getGraph() instanceof Graph && ((Graph) ((Node) o).getGraph()).isNodeSelected((Node) o);
		}
		return o instanceof Edge && ((Edge) o).getGraph() instanceof Graph && ((Graph) ((Edge) o).getGraph()).isEdgeSelected((Edge) o);
	}

	private static final class SelectionMap implements DataMap {
		private final int mode;

		SelectionMap(int mode) {
			this.mode = mode;
		}

		public boolean getBool(Object o) {
			if (mode < 2 || !(o instanceof Edge)) {
				return (mode == 0 ? o instanceof Node : o instanceof Edge) && isSelected(o);
			}
			Edge e = (Edge) o;
			return isSelected(e) || isSelected(e.source()) || isSelected(e.target());
		}

		public Object get(Object o) {
			return Boolean.valueOf(getBool(o));
		}

		public int getInt(Object o) {
			return getBool(o) ? 1 : 0;
		}

		public double getDouble(Object o) {
			return getInt(o);
		}
	}
}
