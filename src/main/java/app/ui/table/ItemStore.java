package app.ui.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds the sets of items that collectors wait for.
 */
class ItemStore {
	final List sets = new ArrayList();

	void register(Set items){
		sets.add(items);
	}
}
