package app.ui.table;

/**
 * The state of an item that handlers are dispatched on.
 */
interface ItemState {
	/** Whether updates apply to the item. */
	boolean isApplicable();
}
