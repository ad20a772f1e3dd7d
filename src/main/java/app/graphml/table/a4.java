package app.graphml.table;

import java.util.HashMap;
import java.util.Map;

/**
 * The rows and columns of a table being read, by the ids they were written with.
 */
final class a4 {
	private final Map items = new HashMap();

	void register(String id, Object item) {
		items.put(id, item);
	}

	Object get(String id) {
		return items.get(id);
	}
}
