package layout.algo;

import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;

/**
 * Depth-first walk that hands each node to {@link #visit} once.
 */
public abstract class NodeVisitor {

	/**
	 * Walks along the out-edges, in their order, from each node not yet visited in node order, and
	 * visits each node when first reached, with its number in the visiting order.
	 */
	public void start(GraphElement g) {
		boolean[] seen = new boolean[g.nodeCount()];
		int count = 0;
		for (NodeIterator it = g.nodes(); it.ok(); it.next()) {
			NodeList stack = new NodeList(it.node());
			while (!stack.isEmpty()) {
				Node v = stack.popNode();
				if (!seen[v.index()]) {
					seen[v.index()] = true;
					visit(v, count++);
					for (Edge e = v.lastOutEdge(); e != null; e = e.prevOutEdge()) {
						stack.prepend(e.target());
					}
				}
			}
		}
	}

	protected abstract void visit(Node node, int index);
}
