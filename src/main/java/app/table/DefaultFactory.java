package app.table;

import app.collections.AbstractDataMap;
import app.graph.Node;

/**
 * Gives the label text of a node of a {@link Graph}, the default cell value of a
 * {@link NodeCellPainter}.
 */
final class DefaultFactory extends AbstractDataMap {
	public Object get(Object key) {
		Node v = (Node) key;
		return v.getGraph() instanceof Graph ? ((Graph) v.getGraph()).getNodeLabel(v) : null;
	}
}
