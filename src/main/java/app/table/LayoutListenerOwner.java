package app.table;

import java.util.Collections;
import java.util.Map;

import app.graph.GraphElement;

/**
 * Told of each copy made through its {@link DelegatingRouter}: keeps the source graph of the last
 * copy and its maps from the originals to their copies.
 */
class LayoutListenerOwner {
	GraphElement source;
	Map nodeMap = Collections.EMPTY_MAP, edgeMap = Collections.EMPTY_MAP;

	static void handleCopy(LayoutListenerOwner owner, GraphElement source, Map nodeMap, Map edgeMap) {
		owner.source = source;
		owner.nodeMap = nodeMap;
		owner.edgeMap = edgeMap;
	}
}
