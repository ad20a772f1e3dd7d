package app.ui.table;

/**
 * An item that supplies the current value itself.
 */
interface ValueSource {
	Object getValue();
}
