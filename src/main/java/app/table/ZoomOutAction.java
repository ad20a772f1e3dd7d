/*
 * Swing action that halves the view's zoom each time it fires, so 1.0 becomes 0.5 and then 0.25.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomOutAction extends AbstractAction {

    private final GraphView view;

    ZoomOutAction(GraphView canvas, String name) {
        super(name);
        this.view = canvas;
    }

    public void actionPerformed(ActionEvent e) {
        this.view.setZoom(this.view.getZoom() / 2);
    }
}
