package app.table;

/**
 * Told when the drag of an item starts ({@link #onItemAdded}), ends ({@link #onItemRemoved}), and
 * when the item changes or all is reset.
 */
interface ItemEventListener {
	void onItemAdded(ItemEvent e);

	void onItemRemoved(ItemEvent e);

	void onItemChanged(ItemEvent e);

	void onReset();
}
