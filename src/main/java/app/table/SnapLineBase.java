package app.table;

import app.graph.Edge2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds the pairs of nodes whose vertical extents overlap and hands each pair, with the overlap,
 * to {@link #addSnapLines}.
 */
abstract class SnapLineBase {

	protected abstract void addSnapLines(Edge2 node, Edge2 otherNode, boolean vertical, double start, double end);

	void collect(Graph graph, Collection nodes) {
		List l = new ArrayList(nodes);
		for (int i = 0; i < l.size(); i++) {
			Bounds a = graph.getNodeRealizer((Edge2) l.get(i));
			for (int j = i + 1; j < l.size(); j++) {
				Bounds b = graph.getNodeRealizer((Edge2) l.get(j));
				double top = Math.max(a.getY(), b.getY()), bottom = Math.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
				if (top < bottom) {
					addSnapLines((Edge2) l.get(i), (Edge2) l.get(j), true, top, bottom);
				}
			}
		}
	}
}
