package app.table;

import javax.swing.event.ChangeListener;

/**
 * An editor that takes over the mouse in a view while it is active, such as a click target on a
 * node. {@link EditMode} asks a node's {@link ToolListener} for one and hands it the events in
 * graph coordinates until it deactivates.
 */
public interface Activatable {

	/** Whether the editor wants the event and should become active. */
	boolean canExecute(MouseEvent2D e);

	/** Handles an event while active. */
	void execute(MouseEvent2D e);

	boolean isActive();

	void activate();

	void deactivate();

	void addChangeListener(ChangeListener l);

	void removeChangeListener(ChangeListener l);
}
