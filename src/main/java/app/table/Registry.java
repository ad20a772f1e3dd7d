package app.table;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The node realizers that running animations drive.
 */
class Registry {
	private final Set items = new LinkedHashSet();

	void register(Bounds item) {
		items.add(item);
	}

	void unregister(Bounds item) {
		items.remove(item);
	}
}
