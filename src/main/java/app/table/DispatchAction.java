/*
 * Swing action that forwards each activation to ViewActions.dispatch with code 1 and the view
 * taken from the event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DispatchAction extends AbstractAction {
    private final ViewActions helper;

    DispatchAction(ViewActions helper, String name) {
        super(name);
        this.helper = helper;
    }

    public void actionPerformed(ActionEvent actionE) {
        this.helper.dispatch((byte) 1, this.helper.getView(actionE));
    }
}
