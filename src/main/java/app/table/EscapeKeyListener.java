/*
 * Cancels the handler when its escape key is released, and unhooks itself once the handler is no
 * longer active.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class EscapeKeyListener implements KeyListener {
	private final EscapeHandler handler;

	EscapeKeyListener(EscapeHandler handler) {
		this.handler = handler;
	}

	public void keyTyped(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
	}

	public void keyReleased(KeyEvent event) {
		if (handler.isActive() && event.getKeyCode() == EscapeHandler.escapeKeyCode(handler))
			handler.cancel();
		// Checked after the cancel, so a cancel that ends activity also removes this listener.
		if (!handler.isActive()) {
			handler.component.removeKeyListener(this);
			EscapeHandler.setEscapeListener(handler, null);
		}
	}
	
}
