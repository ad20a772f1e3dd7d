package app.table;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The preview items that are shown in a graph.
 */
class ItemRegistry {
	private final Set items = new LinkedHashSet();

	void add(PathItem item) {
		items.add(item);
	}

	void remove(PathItem item) {
		items.remove(item);
	}
}
