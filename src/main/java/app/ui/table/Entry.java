package app.ui.table;

/**
 * The object of a table row, as column 0 holds it.
 */
interface Entry {
	boolean isEditable();

	/** Whether an item editor edits the row, which is then an EditableItem. */
	boolean isEditorBacked();

	/** Whether the row has a flag to toggle, which is then Flagged. */
	boolean isToggleable();
}
