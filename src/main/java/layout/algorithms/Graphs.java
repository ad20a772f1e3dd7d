package layout.algorithms;

import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.NodeIterator;

import java.util.HashSet;
import java.util.Set;

/**
 * Graph clean-up.
 */
public final class Graphs {

	private Graphs() {
	}

	/** Removes the self-loops and, of the edges with the same source and target, all but the first. */
	public static void simplify(GraphElement g) {
		for (NodeIterator it = g.nodes(); it.ok(); it.next()) {
			Set targets = new HashSet();
			EdgeList drop = new EdgeList();
			for (Edge e = it.node().firstOutEdge(); e != null; e = e.nextOutEdge()) {
				if (e.isSelfLoop() || !targets.add(e.target())) {
					drop.add(e);
				}
			}
			while (!drop.isEmpty()) {
				g.removeEdge(drop.popEdge());
			}
		}
	}
}
