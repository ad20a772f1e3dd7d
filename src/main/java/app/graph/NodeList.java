package app.graph;

import java.util.Collection;
import java.util.Iterator;

/**
 * List of nodes.
 */
public class NodeList extends PointList {

	public NodeList() {
	}

	public NodeList(Edge2 v) {
		append(v);
	}

	public NodeList(NodeIterator c) {
		super(c);
	}

	public NodeList(Collection c) {
		super(c);
	}

	public NodeList(Iterator it) {
		super(it);
	}

	public NodeList(Edge2[] nodes) {
		super(nodes);
	}

	public NodeIterator nodes() {
		return new NodeCursor();
	}

	public NodeIterator cursor() {
		return nodes();
	}

	public NodeIterator nodeIterator() {
		return nodes();
	}

	public NodeIterator toIterator() {
		return nodes();
	}

	public NodeIterator toNodes() {
		return nodes();
	}

	public Edge2 first() {
		return (Edge2) super.first();
	}

	public Edge2 last() {
		return (Edge2) super.last();
	}

	public Edge2 firstNode() {
		return first();
	}

	public Edge2 popNode() {
		return (Edge2) pop();
	}

	public Edge2 representative() {
		return first();
	}

	/** The node whose parent in a hierarchy stands for the parent of the list. */
	public Edge2 getKey() {
		return first();
	}

	/** The graph of the first node, or null for an empty list. */
	public GraphElement getOwner() {
		return isEmpty() ? null : first().getGraph();
	}

	class NodeCursor extends Cursor implements NodeIterator {

		public Edge2 node() {
			return (Edge2) cell.value;
		}

		public Edge2 current() {
			return node();
		}
	}
}
