package app.graph.view;

import app.graph.Node;
import app.graph.GraphElement;
import app.table.Bounds;
import app.table.Graph;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a graph of the hierarchy as "Graph" and a node of a view graph by its label text.
 */
public class GraphTreeCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean focus) {
		Object text = value;
		if (value instanceof GraphElement) {
			text = "Graph";
		} else if (value instanceof Node && ((Node) value).getGraph() instanceof Graph) {
			Bounds r = ((Graph) ((Node) value).getGraph()).getNodeRealizer((Node) value);
			text = r.labelCount() > 0 ? r.getLabelText() : "";
		}
		return super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, focus);
	}
}
