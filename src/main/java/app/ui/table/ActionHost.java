package app.ui.table;

/**
 * Something that an action event triggers.
 */
interface ActionHost {
	void trigger();
}
