package app.ui.table;

/**
 * An update that applies itself to a context, for instance by adding handlers.
 */
interface Applicable {
	void apply(ApplyContext context);
}
