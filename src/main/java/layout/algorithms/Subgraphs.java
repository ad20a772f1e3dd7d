package layout.algorithms;

import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;

/**
 * The root of a graph seen as a tree.
 */
public final class Subgraphs {

	private Subgraphs() {
	}

	/**
	 * The node without in-edges that reaches the most nodes along out-edges, the first of equals in
	 * node order; null when every node has an in-edge.
	 */
	public static Node structure(GraphElement g) {
		Node root = null;
		int best = 0;
		for (NodeIterator it = g.nodes(); it.ok(); it.next()) {
			if (it.node().inDegree() == 0) {
				int n = reach(g, it.node());
				if (n > best) {
					best = n;
					root = it.node();
				}
			}
		}
		return root;
	}

	private static int reach(GraphElement g, Node v) {
		boolean[] seen = new boolean[g.nodeCount()];
		seen[v.index()] = true;
		int n = 1;
		NodeList stack = new NodeList(v);
		while (!stack.isEmpty()) {
			for (NodeIterator s = stack.popNode().successors(); s.ok(); s.next()) {
				if (!seen[s.node().index()]) {
					seen[s.node().index()] = true;
					n++;
					stack.prepend(s.node());
				}
			}
		}
		return n;
	}
}
