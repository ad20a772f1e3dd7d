/*
 * Swing action labelled Redo that, when fired, redoes on its EditHistory and then calls
 * EditHistory.refreshState with it; it starts disabled.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RedoAction extends AbstractAction {
    private final EditHistory editor;

    RedoAction(final EditHistory editor) {
        super("Redo");
        this.editor = editor;
        setEnabled(false);
    }

    public void actionPerformed(final ActionEvent e) {
        editor.redo();
        EditHistory.refreshState(editor);
    }
}
