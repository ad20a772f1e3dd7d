package app.ui.table;

/**
 * Something that brings itself up to date.
 */
interface Updater {
	void update();
}
