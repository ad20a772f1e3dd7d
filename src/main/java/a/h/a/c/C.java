package a.h.a.c;

import app.graph.Node;

/**
 * Gives the GraphML id of a graph item of the given node.
 */
public interface C {
	String getId(Object item, Node owner, WriteContext context);
}
