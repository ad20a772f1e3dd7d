package app.graph;

import app.collections.Defaults;
import app.collections.GraphSpec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A directed graph: a list of nodes, a list of edges, data providers by key and graph listeners.
 */
public class GraphElement {

	public static int counter, count;

	final NodeList nodeList = new NodeList();

	final EdgeList edgeList = new EdgeList();

	private final Map dataProviders = new HashMap();

	private final ArrayList listeners = new ArrayList();

	public GraphElement() {
	}

	/** Copies the nodes of src that the cursor names, and the edges between them, with the copy factory of src. */
	public GraphElement(GraphElement src, ItemCursor nodes) {
		src.copyInto(this, src.createRenderer(), nodes);
	}

	/** The copy factory of this graph; {@link #copy()} runs it. */
	protected GraphSpec createRenderer() {
		return new GraphSpec() {
			public Node copyNode(GraphElement dst, Node orig) {
				return dst.createNode();
			}

			public Edge copyEdge(GraphElement dst, Node s, Node t, Edge orig) {
				return dst.createEdge(s, t);
			}

			public GraphElement createGraph() {
				return newInstance();
			}

			public void prepareCopy(GraphElement src, GraphElement dst) {
			}

			public void copyData(GraphElement src, GraphElement dst, Map nodeMap, Map edgeMap) {
			}
		};
	}

	public GraphElement newInstance() {
		return new GraphElement();
	}

	/** A new graph, made by the copy factory, that holds a copy of this graph. */
	public GraphElement copy() {
		GraphSpec spec = createRenderer();
		GraphElement g = spec.createGraph();
		copyInto(g, spec, nodes());
		return g;
	}

	private void copyInto(GraphElement dst, GraphSpec spec, ItemCursor nodes) {
		spec.prepareCopy(this, dst);
		Map nodeMap = new HashMap();
		Map edgeMap = new HashMap();
		for (; nodes.ok(); nodes.next()) {
			Node v = (Node) nodes.current();
			nodeMap.put(v, spec.copyNode(dst, v));
		}
		for (ListCell c = edgeList.head; c != null; c = c.next) {
			Edge e = (Edge) c.value;
			Node s = (Node) nodeMap.get(e.source);
			Node t = (Node) nodeMap.get(e.target);
			if (s != null && t != null) {
				edgeMap.put(e, spec.copyEdge(dst, s, t, e));
			}
		}
		spec.copyData(this, dst, nodeMap, edgeMap);
	}

	final void addNode(Node v) {
		v.graph = this;
		v.index = nodeList.size;
		v.cell = nodeList.append(v);
	}

	final void addEdge(Edge e) {
		e.graph = this;
		e.index = edgeList.size;
		e.cell = edgeList.append(e);
	}

	private void dropNode(Node v) {
		nodeList.removeCell(v.cell);
		for (ListCell c = v.cell.next; c != null; c = c.next) {
			((Node) c.value).index--;
		}
		v.graph = null;
	}

	private void dropEdge(Edge e) {
		edgeList.removeCell(e.cell);
		for (ListCell c = e.cell.next; c != null; c = c.next) {
			((Edge) c.value).index--;
		}
		e.graph = null;
	}

	private void fire(int type, Object data) {
		if (hasListeners()) {
			dispatchGraphEvent(new GraphEventArgs(this, (byte) type, data));
		}
	}

	public Node createNode() {
		Node v = new Node(this);
		fire(0, v);
		return v;
	}

	public Edge createEdge(Node s, Node t) {
		return createEdge(s, null, t, null, 0, 0);
	}

	/** Creates an edge placed next to sRef and tRef as {@link Edge} describes. */
	public Edge createEdge(Node s, Edge sRef, Node t, Edge tRef, int sDir, int tDir) {
		Edge e = new Edge(this, s, sRef, t, tRef, sDir, tDir);
		fire(1, e);
		return e;
	}

	/** Removes the node with its edges; both can be reinserted. */
	public void removeNode(Node v) {
		fire(2, v);
		while (v.out.size > 0) {
			removeEdge(v.out.first());
		}
		while (v.in.size > 0) {
			removeEdge(v.in.first());
		}
		dropNode(v);
		fire(3, v);
	}

	public void removeEdge(Edge e) {
		fire(4, e);
		e.unlink();
		dropEdge(e);
		fire(5, e);
	}

	/** Puts a removed node back, without edges. */
	public void reinsertNode(Node v) {
		addNode(v);
		fire(6, v);
	}

	/** Puts a removed edge back at the end of the edge lists of both its nodes, which must be in this graph. */
	public void reinsertEdge(Edge e) {
		e.link(null, 0, null, 0);
		addEdge(e);
		fire(7, e);
	}

	/** Gives the edge new end nodes, placed next to sRef and tRef as {@link Edge} describes. */
	public void relayoutEdge(Edge e, Node s, Edge sRef, int sDir, Node t, Edge tRef, int tDir) {
		fire(8, e);
		e.unlink();
		e.source = s;
		e.target = t;
		e.link(sRef, sDir, tRef, tDir);
		fire(9, e);
	}

	public void changeEdge(Edge e, Node s, Node t) {
		relayoutEdge(e, s, null, 0, t, null, 0);
	}

	public void relayoutEdgeSimple(Edge e, Node s, Node t) {
		changeEdge(e, s, t);
	}

	public void relink(Edge e, Node s, Node t) {
		changeEdge(e, s, t);
	}

	public void reverseEdge(Edge e) {
		changeEdge(e, e.target, e.source);
	}

	/**
	 * Moves the nodes, with the edges between them, into the target graph. Edges to nodes that
	 * stay are removed. This graph then reports the nodes moved out (11), the target moved in (10).
	 */
	public void moveSubGraph(NodeList nodes, GraphElement target) {
		Set set = new HashSet(nodes);
		EdgeList cut = new EdgeList();
		EdgeList inner = new EdgeList();
		for (ListCell c = nodes.head; c != null; c = c.next) {
			Node v = (Node) c.value;
			for (EdgeCursor ec = v.edges(); ec.ok(); ec.next()) {
				if (!set.contains(ec.edge().opposite(v))) {
					cut.add(ec.edge());
				}
			}
			for (ListCell o = v.out.head; o != null; o = o.next) {
				if (set.contains(((Edge) o.value).target)) {
					inner.add(o.value);
				}
			}
		}
		for (ListCell c = cut.head; c != null; c = c.next) {
			removeEdge((Edge) c.value);
		}
		for (ListCell c = nodes.head; c != null; c = c.next) {
			dropNode((Node) c.value);
			target.addNode((Node) c.value);
		}
		for (ListCell c = inner.head; c != null; c = c.next) {
			dropEdge((Edge) c.value);
			target.addEdge((Edge) c.value);
		}
		fire(11, nodes);
		target.fire(10, nodes);
	}

	public int nodeCount() {
		return nodeList.size;
	}

	public int edgeCount() {
		return edgeList.size;
	}

	public boolean isEmpty() {
		return nodeList.size == 0;
	}

	public NodeIterator nodes() {
		return nodeList.nodes();
	}

	public EdgeCursor edges() {
		return edgeList.edges();
	}

	public Node[] nodeArray() {
		return (Node[]) nodeList.toArray(new Node[nodeList.size]);
	}

	public Node firstNode() {
		return nodeList.first();
	}

	public Edge firstEdge() {
		return edgeList.first();
	}

	public boolean contains(Node v) {
		return v.graph == this;
	}

	/** Sorts the in-lists and the out-lists of all nodes; a null comparator leaves those lists alone. */
	public void sortEdges(Comparator inOrder, Comparator outOrder) {
		for (ListCell c = nodeList.head; c != null; c = c.next) {
			if (inOrder != null) {
				((Node) c.value).sortInEdges(inOrder);
			}
			if (outOrder != null) {
				((Node) c.value).sortOutEdges(outOrder);
			}
		}
	}

	public MutableIntMap createNodeMap() {
		return Defaults.newMap();
	}

	public MutableIntMap createEdgeMap() {
		return Defaults.newMap();
	}

	/** Releases the values of a map this graph created. */
	public void disposeNodeMap(DataMap m) {
		((Map) m).clear();
	}

	public void addDataProvider(Object key, DataMap m) {
		dataProviders.put(key, m);
	}

	public void removeDataProvider(Object key) {
		dataProviders.remove(key);
	}

	public DataMap getDataProvider(Object key) {
		return (DataMap) dataProviders.get(key);
	}

	public void addGraphListener(GraphListener l) {
		listeners.add(l);
	}

	public void removeGraphListener(GraphListener l) {
		listeners.remove(l);
	}

	public boolean hasListeners() {
		return !listeners.isEmpty();
	}

	/** Opens a bracket of changes (event 12). */
	public void firePreEvent() {
		fire(12, null);
	}

	/** Closes a bracket of changes (event 13). */
	public void firePostEvent() {
		fire(13, null);
	}

	public void dispatchGraphEvent(GraphEventArgs args) {
		for (Object l : listeners.toArray()) {
			((GraphListener) l).onGraphEvent(args);
		}
	}

	public boolean containsNode(Node v) {
		return contains(v);
	}

	public DataMap getData(Object key) {
		return getDataProvider(key);
	}

	public DataMap getDataMap(Object key) {
		return getDataProvider(key);
	}

	public void setData(Object key, DataMap m) {
		addDataProvider(key, m);
	}

	public NodeIterator children() {
		return nodes();
	}

	public NodeIterator getNodes() {
		return nodes();
	}

	public EdgeCursor getEdges() {
		return edges();
	}

	public EdgeCursor edgeCursor() {
		return edges();
	}

	public void attach(Edge e) {
		reinsertEdge(e);
	}

	public void detach(Node v) {
		removeNode(v);
	}

	public void detach(Edge e) {
		removeEdge(e);
	}

	public void reparent(NodeList nodes, GraphElement target) {
		moveSubGraph(nodes, target);
	}

	public void beginChange() {
		firePreEvent();
	}

	public void endChange() {
		firePostEvent();
	}

	public void beginUpdate() {
		firePreEvent();
	}

	public void endUpdate() {
		firePostEvent();
	}

	public NodeIterator neighbors(Node v) {
		return v.neighbors();
	}
}
