package app.table;

/**
 * Shows a graph of its own over a view, painted by its {@link ViewportPainter}.
 */
class ViewportOwner {
	final ViewportPainter painter = new ViewportPainter(this);
}
