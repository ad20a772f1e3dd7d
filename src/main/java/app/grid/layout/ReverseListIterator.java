package app.grid.layout;

/**
 * A selectable item with a weight.
 */
interface ReverseListIterator {
	boolean isSelected();

	void setSelected(boolean value);

	long getWeight();
}
