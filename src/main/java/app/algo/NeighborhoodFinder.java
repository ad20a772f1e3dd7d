package app.algo;

import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.GraphElement;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.graph.NodeList;

import java.util.ArrayList;

/**
 * Breadth-first layers around a set of core nodes.
 */
public final class NeighborhoodFinder {

	private NeighborhoodFinder() {
	}

	/** Layers over all edges, with no limit. */
	public static NodeList[] find(GraphElement g, NodeList core, MutableIntMap layers) {
		return find(g, core, (byte) 0, layers, 0);
	}

	/** Layers over the in-edges when predecessors is true, else over all edges. */
	public static NodeList[] find(GraphElement g, NodeList core, boolean predecessors, MutableIntMap layers, int maxLayers) {
		return find(g, core, predecessors ? (byte) 2 : (byte) 0, layers, maxLayers);
	}

	/**
	 * Layer 0 holds the core nodes, layer i + 1 the nodes first reached from layer i. Direction 1
	 * follows the out-edges, 2 the in-edges, any other value all edges. The layer of each node found
	 * goes into layers. At most maxLayers layers are built; a limit below 1 means no limit.
	 */
	public static NodeList[] find(GraphElement g, NodeList core, byte direction, MutableIntMap layers, int maxLayers) {
		boolean[] seen = new boolean[g.nodeCount()];
		ArrayList result = new ArrayList();
		NodeList layer = new NodeList();
		for (NodeIterator it = core.nodes(); it.ok(); it.next()) {
			add(it.node(), layer, seen, layers, 0);
		}
		while (!layer.isEmpty()) {
			result.add(layer);
			if (result.size() == maxLayers) {
				break;
			}
			NodeList next = new NodeList();
			for (NodeIterator it = layer.nodes(); it.ok(); it.next()) {
				Node v = it.node();
				EdgeCursor ec = direction == 1 ? v.outEdges() : direction == 2 ? v.inEdges() : v.edges();
				for (; ec.ok(); ec.next()) {
					add(ec.edge().opposite(v), next, seen, layers, result.size());
				}
			}
			layer = next;
		}
		return (NodeList[]) result.toArray(new NodeList[result.size()]);
	}

	private static void add(Node v, NodeList layer, boolean[] seen, MutableIntMap layers, int i) {
		if (!seen[v.index()]) {
			seen[v.index()] = true;
			layer.add(v);
			layers.setInt(v, i);
		}
	}
}
