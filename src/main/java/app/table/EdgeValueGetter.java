/*
 * Maps each edge to one shared EdgeTracker that is re-pointed at that edge on every lookup.
 */
package app.table;

import app.graph.DataMap;
import app.collections.AbstractGetter;

public class EdgeValueGetter extends AbstractGetter implements DataMap{
	private EdgeTracker tracker;

	public EdgeValueGetter(Graph graph, boolean pointToNode) {
		this(graph, true, pointToNode);
	}

	public EdgeValueGetter(Graph graph, boolean l, boolean pointToNode) {
		if (graph==null)
			throw new NullPointerException();
		tracker = new EdgeTracker(graph, l, pointToNode);
	}

	public Object get(Object o) {
		try {
			if (o instanceof app.graph.Edge) {
				// The same tracker comes back for every edge, so a later get changes what earlier
				// results see.
				tracker.edge = (app.graph.Edge)o;
				return tracker;
			} else
				return null;
		} catch (NullPointerException e) {
			throw e;
		}
	}
}
