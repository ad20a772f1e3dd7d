package app.event;

import java.util.EventObject;

/**
 * A change of what a view shows. Type 0 asks for an update of the view; the other types tell
 * that the shown items changed.
 */
public class ViewEvent extends EventObject {
	private final int type;

	public ViewEvent(Object source, int type) {
		super(source);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
