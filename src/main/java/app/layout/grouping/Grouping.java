package app.layout.grouping;

import app.graph.Edge2;

/**
 * Tells which nodes of a layout graph are group nodes, whose boxes hold other nodes.
 */
public interface Grouping {
	boolean isGroupNode(Edge2 node);
}
