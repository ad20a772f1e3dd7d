package app.event;

import java.awt.event.InputEvent;
import java.util.EventObject;

/**
 * An event that carries the modifier keys held when it happened.
 */
public class ModifierEvent extends EventObject {
	private final int modifiers;

	/** modifiers are the extended modifiers of {@link InputEvent}. */
	public ModifierEvent(Object source, int modifiers) {
		super(source);
		this.modifiers = modifiers;
	}

	public boolean isCtrlDown() {
		return (modifiers & InputEvent.CTRL_DOWN_MASK) != 0;
	}

	public boolean isShiftDown() {
		return (modifiers & InputEvent.SHIFT_DOWN_MASK) != 0;
	}
}
