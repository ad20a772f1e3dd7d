/*
 * Returns true when the map holds exactly the EdgeMarkers.MARKED instance for the object; the
 * comparison is by reference, not equals.
 */
package app.table;

import app.graph.DataMap;
import app.collections.AbstractGetter;

class MarkedEdgeFilter extends AbstractGetter {
	private final DataMap markedInterEdges;
	private final Partitioner partitioner;

	MarkedEdgeFilter(Partitioner itemPartitioner, DataMap markedInterEdges) {
		partitioner = itemPartitioner;
		this.markedInterEdges = markedInterEdges;
	}

	public boolean getBool(Object o) {
		return markedInterEdges.get(o) == EdgeMarkers.MARKED;
	}
}
