package app.table;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The node realizers that running animations drive. As the callback of an animation it lets them
 * go when the animation has finished.
 */
class Registry implements StyleOwner {
	private final Set items = new LinkedHashSet();

	void register(Bounds item) {
		items.add(item);
	}

	void unregister(Bounds item) {
		items.remove(item);
	}

	public void prepare() {
	}

	public void apply() {
		items.clear();
	}
}
