package app.ui.table;

import java.util.Collection;

/**
 * Decides which table items are left out.
 */
interface SelectionFilter {
	boolean rejects(TableItem item);

	void removeItems(Collection items);
}
