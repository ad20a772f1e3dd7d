package app.algo;

import app.collections.Defaults;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.graph.NodeList;

/**
 * Connected components, with edge directions ignored, and reachability.
 */
public final class Partitioner {

	private Partitioner() {
	}

	/**
	 * Numbers the components 0, 1, ... in the order of their first node and puts each node's
	 * number into comp. Returns the number of components.
	 */
	public static int assignComponents(GraphElement g, MutableIntMap comp) {
		int count = 0;
		boolean[] seen = new boolean[g.nodeCount()];
		for (NodeIterator it = g.nodes(); it.ok(); it.next()) {
			if (seen[it.node().index()]) {
				continue;
			}
			seen[it.node().index()] = true;
			NodeList stack = new NodeList(it.node());
			while (!stack.isEmpty()) {
				Node v = stack.popNode();
				comp.setInt(v, count);
				for (NodeIterator n = v.neighbors(); n.ok(); n.next()) {
					if (!seen[n.node().index()]) {
						seen[n.node().index()] = true;
						stack.prepend(n.node());
					}
				}
			}
			count++;
		}
		return count;
	}

	public static int countPartitions(GraphElement g, MutableIntMap comp) {
		return assignComponents(g, comp);
	}

	/** The components, each in node order, so the first node of each is its lowest. */
	public static NodeList[] partition(GraphElement g) {
		MutableIntMap comp = Defaults.intMap(new int[g.nodeCount()]);
		NodeList[] parts = new NodeList[assignComponents(g, comp)];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = new NodeList();
		}
		for (NodeIterator it = g.nodes(); it.ok(); it.next()) {
			parts[comp.getInt(it.node())].add(it.node());
		}
		return parts;
	}

	/**
	 * The nodes reached from the given ones along out-edges in at most maxDepth steps, nearest
	 * first; the given nodes are left out.
	 */
	public static NodeList successors(GraphElement g, NodeList nodes, int maxDepth) {
		NodeList[] layers = NeighborhoodFinder.find(g, nodes, (byte) 1, Defaults.newMap(),
				maxDepth < Integer.MAX_VALUE ? maxDepth + 1 : 0);
		NodeList result = new NodeList();
		for (int i = 1; i < layers.length; i++) {
			result.addAll(layers[i]);
		}
		return result;
	}

	/**
	 * Connects the graph with one edge from the first node of the first component to the first node
	 * of each other component, and returns those edges.
	 */
	public static EdgeList connect(GraphElement g) {
		NodeList[] parts = partition(g);
		EdgeList added = new EdgeList();
		for (int i = 1; i < parts.length; i++) {
			added.add(g.createEdge(parts[0].first(), parts[i].first()));
		}
		return added;
	}
}
