package app.graph.view;

/**
 * Listener for the changes of a {@link GraphModel}.
 */
public interface Helper {

	void handleEvent(ChangeEvent2 e);
}
