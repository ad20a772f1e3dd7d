/*
 * Receives callbacks when a model item is added, removed or changed, or when everything resets.
 */
package app.table;

public interface GraphListener {
	public abstract void onItemAdded(ModelItem item);
	public abstract void onItemRemoved(ModelItem item);
	public abstract void onItemChanged(ModelItem item);
	public abstract void onReset();
}
