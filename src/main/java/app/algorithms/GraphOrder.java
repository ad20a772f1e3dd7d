package app.algorithms;

import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;

/**
 * Topological order of the nodes.
 */
public final class GraphOrder {

	private GraphOrder() {
	}

	/**
	 * All nodes, each before its successors; of the nodes free at a time, the one freed first comes
	 * first. When a cycle leaves no node free, the first node not yet placed in node order comes next.
	 */
	public static NodeList sort(GraphElement g) {
		int[] in = new int[g.nodeCount()];
		NodeList free = new NodeList();
		for (NodeIterator it = g.nodes(); it.ok(); it.next()) {
			in[it.node().index()] = it.node().inDegree();
			if (in[it.node().index()] == 0) {
				free.add(it.node());
			}
		}
		NodeList order = new NodeList();
		NodeIterator rest = g.nodes();
		while (order.size() < in.length) {
			Node v;
			if (free.isEmpty()) {
				while (in[rest.node().index()] <= 0) {
					rest.next();
				}
				v = rest.node();
			} else {
				v = free.popNode();
			}
			in[v.index()] = -1;
			order.add(v);
			for (Edge e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
				int t = e.target().index();
				if (in[t] > 0 && --in[t] == 0) {
					free.add(e.target());
				}
			}
		}
		return order;
	}

	/** The reverse of {@link #sort}: each node after its successors. */
	public static NodeList sortedNodes(GraphElement g) {
		NodeList order = sort(g);
		order.reverse();
		return order;
	}
}
