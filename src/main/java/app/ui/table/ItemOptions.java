package app.ui.table;

/**
 * The options of an item pipeline; its registry holds the item sets waited for.
 */
class ItemOptions {
	final ItemStore registry = new ItemStore();
}
