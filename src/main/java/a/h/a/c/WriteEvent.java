package a.h.a.c;

/**
 * An item offered to the output handlers; the handler that writes it marks it handled.
 */
public class WriteEvent {
	private final Object item;
	private final WriteContext context;
	private boolean handled;

	public WriteEvent(Object item, WriteContext context) {
		this.item = item;
		this.context = context;
	}

	public Object getItem() {
		return item;
	}

	public XmlWriter getWriter() {
		return context.getElement();
	}

	public WriteContext getContext() {
		return context;
	}

	public boolean isHandled() {
		return handled;
	}

	public void setHandled(boolean handled) {
		this.handled = handled;
	}
}
