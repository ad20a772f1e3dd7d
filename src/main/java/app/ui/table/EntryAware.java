package app.ui.table;

/**
 * A cell editor told which row item it edits.
 */
interface EntryAware {
	void setCurrentItem(ItemUpdate item);
}
