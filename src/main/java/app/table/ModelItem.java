package app.table;

/**
 * An item of the model that a {@link GraphListener} is told of: added, removed or changed. For a
 * dragged edge label: the label, the pointer position, how it is routed, and whether the drag
 * ended with a drop.
 */
public class ModelItem {
	private final Object owner;
	private final double x, y;
	private final ItemState state;
	private final boolean present;

	ModelItem(Object owner, double x, double y, ItemState state, boolean present) {
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.state = state;
		this.present = present;
	}

	Object getOwner() {
		return owner;
	}

	double getX() {
		return x;
	}

	double getY() {
		return y;
	}

	ItemState getState() {
		return state;
	}

	boolean isPresent() {
		return present;
	}
}
