package app.table;

/**
 * A slot of a node configuration (see {@link GenericNodeRealizer}): gives the mouse editor for a
 * point of a node, if the node has one there.
 */
public interface ToolListener {

	/** The editor for (x, y) on the node painted by b in view, or null. */
	Activatable hitTest(Bounds b, GraphView view, double x, double y, ViewSettings hit);
}
