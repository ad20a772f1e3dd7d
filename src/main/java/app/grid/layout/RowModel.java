package app.grid.layout;

import app.graph.Node;
import app.table.Bounds;
import app.table.GraphView;
import app.table.Graph;
import app.table.ViewSettings;

/**
 * Creates and sizes the rows that the row drag and drop inserts, and finds what lies under the
 * pointer.
 */
public class RowModel {

	/** A new row at the index of the container. */
	public EdgeGroup createRow(RowContainer container, int index) {
		return container.getRowBefore(index);
	}

	/** Sets the height of the row; with shrinkMinimum a larger minimum is lowered to it. */
	public void setRowHeight(EdgeGroup row, double height, boolean shrinkMinimum) {
		if (shrinkMinimum && row.getMinimumHeight() > height) {
			row.setMinimumHeight(height);
		}
		row.setHeight(height);
	}

	/** What the view shows at the graph point (x, y). */
	public static ViewSettings hitTest(GraphView view, double x, double y) {
		return view.getGraph().createPort(x, y);
	}

	public static Bounds findBounds(Graph graph, Node node) {
		return graph.getNodeRealizer(node);
	}

	/** The container at the same place in the other table. */
	public static RowContainer findContainer(RowContainer container, Folder table) {
		return container instanceof EdgeGroup ? (RowContainer) Folder.counterpart((EdgeGroup) container, table) : table.getFolderList();
	}
}
