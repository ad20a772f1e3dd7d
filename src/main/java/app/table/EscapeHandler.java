package app.table;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The text editor a view opens over a label (see {@link GraphView#openLabelEditor}). Enter in
 * a single line editor, a focus change or {@link #commit()} hand the new text to the listener as
 * a "text" change of the label (or set it, without a listener); Escape cancels the edit.
 */
final class EscapeHandler {
	final JTextComponent component;
	private final GraphView view;
	private final Label label;
	private final PropertyChangeListener listener;
	private EscapeKeyListener escapeListener;
	private boolean active = true;

	EscapeHandler(GraphView view, Label label, PropertyChangeListener listener, boolean singleLine, int x, int y) {
		this.view = view;
		this.label = label;
		this.listener = listener;
		component = singleLine ? new JTextField(label.getText()) : new JTextArea(label.getText());
		if (singleLine) {
			((JTextField) component).addActionListener(e -> commit());
		}
		escapeListener = new EscapeKeyListener(this);
		component.addKeyListener(escapeListener);
		component.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				commit();
			}
		});
		Dimension d = component.getPreferredSize();
		component.setBounds(x, y, Math.max(80, d.width + 20), d.height);
	}

	Label getLabel() {
		return label;
	}

	boolean isActive() {
		return active;
	}

	/** Closes the editor and keeps the label text. */
	void cancel() {
		close();
	}

	/** Closes the editor and applies the typed text. */
	void commit() {
		if (active) {
			String old = label.getText(), text = component.getText();
			close();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(label, "text", old, text));
			} else {
				label.setText(text);
			}
			view.updateView();
		}
	}

	private void close() {
		if (active) {
			active = false;
			view.editorClosed(this);
		}
	}

	static int escapeKeyCode(EscapeHandler h) {
		return KeyEvent.VK_ESCAPE;
	}

	static void setEscapeListener(EscapeHandler h, EscapeKeyListener l) {
		h.escapeListener = l;
	}
}
