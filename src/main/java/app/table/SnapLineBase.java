package app.table;

import app.graph.Node;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds the pairs of nodes whose vertical extents overlap and hands each pair, with the overlap,
 * to {@link #addSnapLines}.
 */
abstract class SnapLineBase {

	protected abstract void addSnapLines(Node node, Node otherNode, boolean vertical, double start, double end);

	void collect(Graph graph, Collection nodes) {
		List l = new ArrayList(nodes);
		for (int i = 0; i < l.size(); i++) {
			Bounds a = graph.getNodeRealizer((Node) l.get(i));
			for (int j = i + 1; j < l.size(); j++) {
				Bounds b = graph.getNodeRealizer((Node) l.get(j));
				double top = Math.max(a.getY(), b.getY()), bottom = Math.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
				if (top < bottom) {
					addSnapLines((Node) l.get(i), (Node) l.get(j), true, top, bottom);
				}
			}
		}
	}
}
