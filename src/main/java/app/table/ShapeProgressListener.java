package app.table;

/**
 * Gives a node realizer the selection state it was made with when an animation has finished.
 */
class ShapeProgressListener implements StyleOwner {
	private final Bounds realizer;
	private final boolean selected;

	ShapeProgressListener(Bounds realizer) {
		this(realizer, realizer.isSelected());
	}

	ShapeProgressListener(Bounds realizer, boolean selected) {
		this.realizer = realizer;
		this.selected = selected;
	}

	public void prepare() {
	}

	public void apply() {
		realizer.setSelected(selected);
	}
}
