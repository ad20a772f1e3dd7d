package a.h.a.c;

import app.graph.Edge2;

/**
 * Gives the GraphML id of a graph item of the given node.
 */
public interface C {
	String getId(Object item, Edge2 owner, WriteContext context);
}
