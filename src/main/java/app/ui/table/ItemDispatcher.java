package app.ui.table;

/**
 * Adapts dispatch to apply by casting; the item must be an ItemUpdate.
 */
abstract class ItemDispatcher implements ItemHandler{
	public void dispatch(ItemState item){
		apply((ItemUpdate)item);
	}

	public abstract void apply(ItemUpdate item);
}
