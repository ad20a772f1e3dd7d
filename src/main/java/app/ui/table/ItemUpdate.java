package app.ui.table;

/**
 * An item state that can enable or disable its item.
 */
interface ItemUpdate extends ItemState {
	Attributes getItem();

	void setEnabled(boolean enabled);
}
