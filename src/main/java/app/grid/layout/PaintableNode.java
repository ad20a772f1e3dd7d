package app.grid.layout;

/**
 * Reads and sets the position and width of the items of a group.
 */
interface PaintableNode {
	void setSelected(Object node, boolean value);

	double getX(Object node);

	void setX(Object node, double value);

	double getY(Object node);

	void setY(Object node, double value);

	double getWidth(Object node);

	void setWidth(Object node, double value);

	Object getItem(int index);

	int getItemCount();
}
