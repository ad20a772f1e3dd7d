package app.ui.table;

import javax.swing.DefaultListCellRenderer;

/**
 * The label that list cells of the settings table are rendered with.
 */
class ListRenderer extends DefaultListCellRenderer {
}
