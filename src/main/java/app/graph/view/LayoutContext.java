package app.graph.view;

import app.table.GenericNodeRealizer;
import app.table.NodeSizeCallback;

/**
 * While a context is {@link #current}, {@link ResizableShape}s fit themselves to their content as
 * they change, through the {@link DefaultHandler} of their configuration.
 */
public class LayoutContext {

	public static LayoutContext current;

	private final DefaultHandler handler = new DefaultHandler();

	public void update(ResizableShape shape) {
		Object h = GenericNodeRealizer.getFactory().lookup(shape.getCustomConfiguration(), NodeSizeCallback.class);
		(h instanceof DefaultHandler ? (DefaultHandler) h : handler).layoutItem(shape);
	}
}
