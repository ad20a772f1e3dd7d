package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RedoAction extends AbstractAction {
    private final UndoableEditor editor;

    RedoAction(final UndoableEditor editor) {
        super("Redo");
        this.editor = editor;
        // Starts disabled, so nothing can be redone before the editor state is refreshed.
        setEnabled(false);
    }

    public void actionPerformed(final ActionEvent e) {
        editor.redo();
        UndoableEditor.refreshState(editor);
    }
}
