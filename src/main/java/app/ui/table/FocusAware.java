package app.ui.table;

/**
 * An editor component that takes the focus itself when activated.
 */
interface FocusAware {
	void activate();
}
