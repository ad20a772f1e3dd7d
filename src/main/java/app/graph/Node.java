package app.graph;

import java.util.Comparator;

/**
 * A node of a {@link GraphElement}. It keeps its outgoing and its incoming edges in two lists.
 */
public class Node {

	GraphElement graph;

	int index;

	ListCell cell;

	final EdgeList out = new EdgeList();

	final EdgeList in = new EdgeList();

	/** Creates the node and appends it to the graph. */
	protected Node(GraphElement g) {
		g.addNode(this);
	}

	/** The graph that holds this node, or null once it is removed. */
	public GraphElement graph() {
		return graph;
	}

	/** Position in the node list of the graph, from 0 to nodeCount() - 1. */
	public int index() {
		return index;
	}

	public int degree() {
		return out.size + in.size;
	}

	public int inDegree() {
		return in.size;
	}

	public int outDegree() {
		return out.size;
	}

	/** Outgoing edges, then incoming ones; a self-loop is met twice. */
	public EdgeCursor edges() {
		return new AllEdges();
	}

	public EdgeCursor inEdges() {
		return in.edges();
	}

	public EdgeCursor outEdges() {
		return out.edges();
	}

	public NodeIterator neighbors() {
		return new Ends(edges());
	}

	public NodeIterator predecessors() {
		return new Ends(inEdges());
	}

	public NodeIterator successors() {
		return new Ends(outEdges());
	}

	public Edge firstInEdge() {
		return in.first();
	}

	public Edge firstOutEdge() {
		return out.first();
	}

	public Edge lastOutEdge() {
		return out.last();
	}

	/** The first outgoing edge that ends at v, or null. */
	public Edge edgeTo(Node v) {
		for (ListCell c = out.head; c != null; c = c.next) {
			if (((Edge) c.value).target == v) {
				return (Edge) c.value;
			}
		}
		return null;
	}

	public void sortInEdges(Comparator c) {
		in.sort(c);
	}

	public void sortOutEdges(Comparator c) {
		out.sort(c);
	}

	/** This node when it belongs to g, else null. */
	public Node mapTo(GraphElement g) {
		return graph == g ? this : null;
	}

	public GraphElement getGraph() {
		return graph;
	}

	public GraphElement owner() {
		return graph;
	}

	public GraphElement getOwner() {
		return graph;
	}

	public int getIndex() {
		return index;
	}

	public int getId() {
		return index;
	}

	public int edgeCount() {
		return degree();
	}

	public EdgeCursor allEdges() {
		return edges();
	}

	public EdgeCursor incomingEdges() {
		return inEdges();
	}

	public EdgeCursor outgoingEdges() {
		return outEdges();
	}

	public Edge firstEdge() {
		return firstOutEdge();
	}

	public Edge lastEdge() {
		return lastOutEdge();
	}

	public Edge first() {
		return firstOutEdge();
	}

	public void sortIncoming(Comparator c) {
		sortInEdges(c);
	}

	public void sortOutgoing(Comparator c) {
		sortOutEdges(c);
	}

	private final class AllEdges implements EdgeCursor {

		private ListCell cell;

		private boolean inside;

		AllEdges() {
			toFirst();
		}

		public boolean ok() {
			return cell != null;
		}

		public void next() {
			cell = cell.next;
			if (cell == null && !inside) {
				inside = true;
				cell = in.head;
			}
		}

		public void prev() {
			cell = cell.prev;
			if (cell == null && inside) {
				inside = false;
				cell = out.tail;
			}
		}

		public Edge edge() {
			return (Edge) cell.value;
		}

		public int size() {
			return degree();
		}

		public void toFirst() {
			inside = out.head == null;
			cell = inside ? in.head : out.head;
		}

		public void toLast() {
			inside = in.tail != null;
			cell = inside ? in.tail : out.tail;
		}
	}

	private final class Ends implements NodeIterator {

		private final EdgeCursor c;

		Ends(EdgeCursor c) {
			this.c = c;
		}

		public boolean ok() {
			return c.ok();
		}

		public void next() {
			c.next();
		}

		public void prev() {
			c.prev();
		}

		public Node node() {
			return c.edge().opposite(Node.this);
		}

		public int size() {
			return c.size();
		}

		public void toFirst() {
			c.toFirst();
		}

		public void toLast() {
			c.toLast();
		}
	}
}
