/*
 * A Swing action labelled "Undo" that starts disabled. Each trigger undoes one step of its
 * EditHistory and then asks the history to update the state of its actions.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class UndoAction extends AbstractAction {
    private final EditHistory outer;
    private static final long lookupKey = HashedNode.create(-546655482444512654L, -7691810505269382511L, null).derive(194919010260465L);

    UndoAction(EditHistory owner) {
        super("Undo");
        long key = lookupKey ^ 0x7387fab4d814L;
        this.outer = owner;
        this.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        this.outer.undo();
        EditHistory.updateActions(this.outer);
    }
}
