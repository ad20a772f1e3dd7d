package app.layout.items;

import java.util.Collection;

/**
 * An ordered group of layout items.
 */
public interface LayoutItemGroup {
	Object getItem(int index);

	Collection getItems();
}
