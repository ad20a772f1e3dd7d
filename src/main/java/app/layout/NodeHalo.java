package app.layout;

import app.graph.DataMap;
import app.graph.Node;

/**
 * Free space that a node keeps around its box on each side.
 */
public class NodeHalo {
	/** The key under which a graph holds the map from nodes to their halos. */
	public static final Object NODE_HALO_KEY = "app.layout.NodeHalo.NODE_HALO_KEY";

	private static final NodeHalo NONE = new NodeHalo(0, 0, 0, 0);

	public final double top;
	public final double left;
	public final double bottom;
	public final double right;

	public NodeHalo(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/** The halo that the graph's halo map gives the node, or an empty halo. */
	public static NodeHalo getHalo(LayoutGraph graph, Node node) {
		DataMap map = graph.getDataProvider(NODE_HALO_KEY);
		Object halo = map == null ? null : map.get(node);
		return halo instanceof NodeHalo ? (NodeHalo) halo : NONE;
	}
}
