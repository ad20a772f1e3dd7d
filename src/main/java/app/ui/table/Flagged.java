package app.ui.table;

/**
 * A row with a flag; for a group row the flag tells whether its items are shown.
 */
interface Flagged {
	boolean isFlagged();

	void setFlagged(boolean flagged);
}
