package app.graph;

/**
 * A directed edge of a {@link GraphElement}. A removed edge keeps its end nodes, so it can be
 * reinserted.
 */
public class Edge {

	GraphElement graph;

	int index;

	ListCell cell;

	Node source;

	Node target;

	ListCell outCell;

	ListCell inCell;

	/**
	 * Creates the edge and adds it to the graph. It goes into the out-list of s next to sRef (an
	 * outgoing edge of s) and into the in-list of t next to tRef (an incoming edge of t); direction
	 * 0 puts it after the reference edge, or last when there is none, and 1 before it, or first.
	 */
	protected Edge(GraphElement g, Node s, Edge sRef, Node t, Edge tRef, int sDir, int tDir) {
		source = s;
		target = t;
		link(sRef, sDir, tRef, tDir);
		g.addEdge(this);
	}

	final void link(Edge sRef, int sDir, Edge tRef, int tDir) {
		outCell = put(source.out, sRef == null ? null : sRef.outCell, sDir);
		inCell = put(target.in, tRef == null ? null : tRef.inCell, tDir);
	}

	private ListCell put(EdgeList l, ListCell ref, int dir) {
		if (dir == 1) {
			return ref == null ? l.prepend(this) : l.insertBefore(this, ref);
		}
		return ref == null ? l.append(this) : l.insertAfter(this, ref);
	}

	final void unlink() {
		source.out.removeCell(outCell);
		target.in.removeCell(inCell);
	}

	public Node source() {
		return source;
	}

	public Node target() {
		return target;
	}

	public Node opposite(Node v) {
		return v == source ? target : source;
	}

	/** The graph that holds this edge, or null once it is removed. */
	public GraphElement graph() {
		return graph;
	}

	/** Position in the edge list of the graph, from 0 to edgeCount() - 1. */
	public int index() {
		return index;
	}

	public boolean isSelfLoop() {
		return source == target;
	}

	public Edge nextOutEdge() {
		return outCell.next == null ? null : (Edge) outCell.next.value;
	}

	public Edge prevOutEdge() {
		return outCell.prev == null ? null : (Edge) outCell.prev.value;
	}

	public Edge nextInEdge() {
		return inCell.next == null ? null : (Edge) inCell.next.value;
	}

	public Node getSource() {
		return source;
	}

	public Node getSourceNode() {
		return source;
	}

	public Node getTarget() {
		return target;
	}

	public Node getTargetNode() {
		return target;
	}

	public GraphElement getGraph() {
		return graph;
	}

	public boolean isLoop() {
		return isSelfLoop();
	}

	public Edge succ() {
		return nextOutEdge();
	}

	public Edge next() {
		return nextOutEdge();
	}

	public Edge prev() {
		return prevOutEdge();
	}
}
