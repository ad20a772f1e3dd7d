package app.table;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views of a program and which of them is current: the one that last got the keyboard
 * focus, or the one set. {@link ViewListener}s such as a {@link ModeManager} are told of each
 * change.
 */
public class ToolContext {
	private final List views = new ArrayList();
	private final List listeners = new ArrayList();
	private ViewContext2 current;

	public ToolContext() {
		KeyboardFocusManager m = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		m.addPropertyChangeListener("permanentFocusOwner", new FocusOwnerListener(this, m));
	}

	/** Adds a view; the first one becomes the current view. */
	public void addView(ViewContext2 view) {
		views.add(view);
		if (current == null) {
			setCurrentView(view);
		}
	}

	public void removeView(ViewContext2 view) {
		views.remove(view);
		if (current == view) {
			setCurrentView(views.isEmpty() ? null : (ViewContext2) views.get(0));
		}
	}

	public ViewContext2 getCurrentView() {
		return current;
	}

	public void setCurrentView(ViewContext2 view) {
		if (view != current) {
			current = view;
			for (Object l : listeners.toArray()) {
				((ViewListener) l).currentViewChanged(view);
			}
		}
	}

	public void addViewChangeListener(ViewListener l) {
		listeners.add(l);
	}

	public void removeViewChangeListener(ViewListener l) {
		listeners.remove(l);
	}

	/** A view of this controller that holds the new focus owner becomes the current one. */
	static void focusOwnerChanged(ToolContext owner, Component focused) {
		GraphView v = GraphView.from(focused);
		if (v != null && owner.views.contains(v)) {
			owner.setCurrentView(v);
		}
	}
}
