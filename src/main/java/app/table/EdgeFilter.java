/*
 * Answers true only for Edge objects that the checker accepts; any other object, including null,
 * yields false.
 */
package app.table;

import app.graph.Edge;
import app.collections.AbstractGetter;

class EdgeFilter extends AbstractGetter {
	private final EdgeChecker checker;

	EdgeFilter(EdgeChecker checker) {
		this.checker = checker;
	}

	public boolean getBool(Object o) {
		if (o instanceof Edge) {
			Edge e = (Edge) o;
			return checker.check(e);
		}
		else
			return false;
	}
}
