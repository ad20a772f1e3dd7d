package app.table;

import java.awt.Component;

/**
 * Gives the component that {@link NodeCellPainter} paints a node with.
 */
public interface CellRenderer {
	Component getNodeCellRendererComponent(GraphView view, Bounds node, Object value, boolean selected);
}
