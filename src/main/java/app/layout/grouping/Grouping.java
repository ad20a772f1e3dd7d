package app.layout.grouping;

import app.graph.Node;

/**
 * Tells which nodes of a layout graph are group nodes, whose boxes hold other nodes.
 */
public interface Grouping {
	boolean isGroupNode(Node node);
}
