/*
 * Swing action that passes the event's target to the view actions' apply method with code 0.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LeftAlignAction extends AbstractAction {
	private final ViewActions viewActions;

	LeftAlignAction(ViewActions viewActions, String name) {
		super(name);
		this.viewActions = viewActions;
	}

	public void actionPerformed(ActionEvent e) {
		viewActions.apply((byte) 0, viewActions.targetFor(e));
	}
}
