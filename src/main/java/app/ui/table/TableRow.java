package app.ui.table;

/**
 * A table row with properties by key.
 */
interface TableRow {
	Object getProperty(Object key);

	boolean isGroup();
}
