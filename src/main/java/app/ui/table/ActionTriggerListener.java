/*
 * Forwards every action event to ActionController.trigger with the controller given at
 * construction; the event itself is ignored.
 */
package app.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionTriggerListener implements ActionListener {

    private final ActionController controller;

    ActionTriggerListener(ActionController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        ActionController.trigger(controller);
    }
}
