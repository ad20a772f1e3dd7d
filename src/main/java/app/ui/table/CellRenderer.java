package app.ui.table;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The label that table cells of the settings table are rendered with.
 */
class CellRenderer extends DefaultTableCellRenderer {
}
