package app.table;

/**
 * Told of the result ({@link app.layout.LayoutJob}) of a layout run of a {@link LoadController}.
 */
public interface LayoutResultListener {
	void layoutDone(Object result);
}
