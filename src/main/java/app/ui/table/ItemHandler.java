package app.ui.table;

/**
 * Acts on an item state.
 */
interface ItemHandler {
	void dispatch(ItemState item);
}
