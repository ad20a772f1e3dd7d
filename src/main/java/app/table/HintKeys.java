package app.table;

import java.awt.RenderingHints;

/**
 * The hint by which the renderer hands the edge path collector to the edge painters.
 */
final class HintKeys {

	private HintKeys() {
	}

	static final RenderingHints.Key HINT = new RenderHints.Key(9030, "edge paths");

	static Object valueFor(Graph g, PathSink sink) {
		return new GraphLayoutPair(g, sink);
	}
}
