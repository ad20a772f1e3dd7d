package app.ui.table;

/**
 * Receives item updates.
 */
interface Collector {
	void collect(ItemUpdate item);
}
