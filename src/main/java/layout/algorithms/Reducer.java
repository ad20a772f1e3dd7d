package layout.algorithms;

import app.collections.SortUtil;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.GraphElement;

/**
 * Minimum spanning tree.
 */
public final class Reducer {

	private Reducer() {
	}

	/**
	 * The edges of a spanning tree of least total cost, edge directions ignored; a graph that is not
	 * connected gets one tree per component. Costs are read with getDouble; of edges of equal cost the
	 * earlier in edge order is taken first. The edges come in the order they were taken.
	 */
	public static EdgeList reduce(GraphElement g, final DataMap cost) {
		Edge[] edges = (Edge[]) new EdgeList(g.edges()).toArray(new Edge[g.edgeCount()]);
		SortUtil.sort(edges, (a, b) -> SortUtil.compare(cost.getDouble(a), cost.getDouble(b)));
		int[] parent = new int[g.nodeCount()];
		for (int i = 0; i < parent.length; i++) {
			parent[i] = i;
		}
		EdgeList tree = new EdgeList();
		for (Edge e : edges) {
			int s = root(parent, e.source().index());
			int t = root(parent, e.target().index());
			if (s != t) {
				parent[s] = t;
				tree.add(e);
			}
		}
		return tree;
	}

	private static int root(int[] parent, int i) {
		while (parent[i] != i) {
			i = parent[i] = parent[parent[i]];
		}
		return i;
	}
}
