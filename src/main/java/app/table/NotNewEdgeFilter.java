/*
 * Accepts an edge only when neither its source nor its target is in the set of new nodes; non-Edge
 * input fails the cast.
 */
package app.table;

import app.graph.Edge;
import app.collections.AbstractGetter;

import java.util.HashSet;

class NotNewEdgeFilter extends AbstractGetter {
	private final HashSet newNodes;
	private final EdgeMarkers markers;

	NotNewEdgeFilter(EdgeMarkers divider, HashSet newNodes) {
		this.markers = divider;
		this.newNodes = newNodes;
	}

	public boolean getBool(Object o) {
		Edge e = (Edge) o;
		return (!newNodes.contains(e.source()) && !newNodes.contains(e.target()));
	}
}
