package app.event;

/**
 * Told about changes of what a view shows, such as a step of an animation.
 */
public interface ViewListener {

	void handleEvent(ViewEvent e);
}
