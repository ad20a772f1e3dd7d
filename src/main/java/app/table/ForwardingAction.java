/*
 * CanvasAction whose target view comes from ViewActions.getView rather than resolveView.
 */
package app.table;

import java.awt.event.ActionEvent;

class ForwardingAction extends CanvasAction {
    private final ViewActions helper;

    ForwardingAction(ViewActions helper) {
        this.helper = helper;
    }

    protected GraphView getTarget(ActionEvent actionE) {
        return this.helper.getView(actionE);
    }
}
