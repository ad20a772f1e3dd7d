package app.table;

/**
 * Gives an edge realizer the selection state it was made with when an animation has finished.
 */
class NodeProgressListener implements StyleOwner {
	private final EdgeStyle realizer;
	private final boolean selected;

	NodeProgressListener(EdgeStyle realizer) {
		this(realizer, realizer.isSelected());
	}

	NodeProgressListener(EdgeStyle realizer, boolean selected) {
		this.realizer = realizer;
		this.selected = selected;
	}

	public void prepare() {
	}

	public void apply() {
		realizer.setSelected(selected);
	}
}
