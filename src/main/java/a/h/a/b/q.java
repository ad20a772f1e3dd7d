package a.h.a.b;

import a.h.a.GraphItem;

/**
 * Resolves the id of a graph item within the element with the given id.
 */
public interface q {
	GraphItem resolve(ParseContext context, String key, String id);
}
