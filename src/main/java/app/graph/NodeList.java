package app.graph;

import java.util.Collection;
import java.util.Iterator;

/**
 * List of nodes.
 */
public class NodeList extends PointList {

	public NodeList() {
	}

	public NodeList(Node v) {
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

	public NodeList(Node[] nodes) {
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

	public Node first() {
		return (Node) super.first();
	}

	public Node last() {
		return (Node) super.last();
	}

	public Node firstNode() {
		return first();
	}

	public Node popNode() {
		return (Node) pop();
	}

	public Node representative() {
		return first();
	}

	/** The node whose parent in a hierarchy stands for the parent of the list. */
	public Node getKey() {
		return first();
	}

	/** The graph of the first node, or null for an empty list. */
	public GraphElement getOwner() {
		return isEmpty() ? null : first().getGraph();
	}

	class NodeCursor extends Cursor implements NodeIterator {

		public Node node() {
			return (Node) cell.value;
		}

		public Node current() {
			return node();
		}
	}
}
