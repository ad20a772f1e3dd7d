package app.layout;

/**
 * The options of a layout run, handed in by the one who starts it.
 */
public interface LayoutOptions {
	/** Whether a change of the layout is shown as a smooth animation. */
	default boolean isSmoothed() {
		return false;
	}
}
