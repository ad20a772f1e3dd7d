package app.table;

import javax.swing.JPanel;

/**
 * The panel that holds a cell component while {@link NodeCellPainter} paints it.
 */
final class HostPanel extends JPanel {
	HostPanel(NodeCellPainter owner) {
		super(null);
	}
}
