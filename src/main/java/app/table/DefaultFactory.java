package app.table;

import app.collections.AbstractDataMap;
import app.graph.Edge2;

/**
 * Gives the label text of a node of a {@link Graph}, the default cell value of a
 * {@link NodeCellPainter}.
 */
final class DefaultFactory extends AbstractDataMap {
	public Object get(Object key) {
		Edge2 v = (Edge2) key;
		return v.getGraph() instanceof Graph ? ((Graph) v.getGraph()).getNodeLabel(v) : null;
	}
}
