package app.table;

/**
 * Told by a {@link ToolContext} when another view becomes the current one.
 */
public interface ViewListener {

	void currentViewChanged(ViewContext2 view);
}
