package a.h.a.b;

/**
 * Reads the GraphML elements it understands into objects: {@link #readNode} sets the result of
 * the event, and leaves other elements alone.
 */
public interface InputHandler {
	default void readNode(ParseEvent event) throws InputException {
		applyStyle(event);
	}

	default void applyStyle(ParseEvent event) {
	}
}
