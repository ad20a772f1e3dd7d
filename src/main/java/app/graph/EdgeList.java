package app.graph;

import java.util.Collection;

/**
 * List of edges.
 */
public class EdgeList extends PointList {

	public EdgeList() {
	}

	public EdgeList(Edge e) {
		append(e);
	}

	public EdgeList(EdgeCursor c) {
		super(c);
	}

	public EdgeList(Collection c) {
		super(c);
	}

	public EdgeCursor edges() {
		return new EdgeCells();
	}

	public EdgeCursor cursor() {
		return edges();
	}

	public EdgeCursor toCursor() {
		return edges();
	}

	public EdgeCursor getScope() {
		return edges();
	}

	public EdgeCursor toEdges() {
		return edges();
	}

	public EdgeCursor edgeCursor() {
		return edges();
	}

	public boolean addEdge(Edge e) {
		return add(e);
	}

	public Edge first() {
		return (Edge) super.first();
	}

	public Edge last() {
		return (Edge) super.last();
	}

	public Edge firstEdge() {
		return first();
	}

	public Edge popEdge() {
		return (Edge) pop();
	}

	/** Removes the element a cursor of this list stands on; the cursor can still move on. */
	public void removeAt(EdgeCursor c) {
		removeCell(((Cursor) c).cell);
	}

	class EdgeCells extends Cursor implements EdgeCursor {

		public Edge edge() {
			return (Edge) cell.value;
		}

		public Edge current() {
			return edge();
		}
	}
}
