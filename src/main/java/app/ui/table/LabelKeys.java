package app.ui.table;

/**
 * Keys of the texts at the ends of a slider, in the slider editor's labels or the item's attributes.
 */
final class LabelKeys {
	static final String MIN_LABEL = "LabelKeys.MIN_LABEL", MAX_LABEL = "LabelKeys.MAX_LABEL";

	private LabelKeys(){
	}
}
