package app.graph;

/**
 * Keys of data maps about node labels and segments.
 */
public final class LabelKeys {
	/** The map from nodes to the LabelElement[] segments they reserve. */
	public static final Object SEGMENTS = "app.graph.LabelKeys.SEGMENTS";

	private LabelKeys() {
	}
}
