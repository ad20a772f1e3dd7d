package app.table;

import java.awt.Component;

/**
 * Gives the component that {@link NodeCellPainter} paints a node with.
 */
public interface CellRenderer {
	Component getNodeCellRendererComponent(CursorHolder view, Bounds node, Object value, boolean selected);
}
