package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.view.GraphModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The edges met by a {@link ReachabilityWalker} from given nodes, across the hierarchy.
 */
final class EdgeSelectionHelper {

	private EdgeSelectionHelper() {
	}

	/** Adds to edges each edge the walk from the nodes meets within the depth. */
	static void collect(GraphModel model, Collection nodes, byte direction, int depth, boolean trackVisited, final Set edges) {
		new ReachabilityWalker(model, direction, depth, trackVisited).traverse(nodes, new GraphVisitor() {
			public void startNode(Node node) {
			}

			public void beginLevel(int d) {
			}

			public void edgeVisited(Node from, Edge edge, Node to, int d) {
				edges.add(edge);
			}

			public boolean nodeReached(Node from, Edge edge, Node to, int d) {
				return true;
			}

			public boolean levelFinished(int d) {
				return true;
			}
		});
	}

	static Set toSet(Collection c) {
		return new HashSet(c);
	}

	static Set toSet(Collection c, Collection d) {
		Set s = toSet(c);
		s.addAll(d);
		return s;
	}

	static Set toSet(Collection c, Collection d, int depth) {
		return toSet(c, d);
	}
}
