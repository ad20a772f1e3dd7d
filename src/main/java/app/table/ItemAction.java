/*
 * Swing action that passes the event's target to the view actions' perform method with code 3.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ItemAction extends AbstractAction {
	private final ViewActions viewActions;

	ItemAction(ViewActions viewActions, String name) {
		super(name);
		this.viewActions = viewActions;
	}

	public void actionPerformed(ActionEvent event) {
		viewActions.perform((byte) 3, viewActions.targetFor(event));
	}
}
