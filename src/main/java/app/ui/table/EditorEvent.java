package app.ui.table;

import java.util.EventObject;

public class EditorEvent extends EventObject {

    private Editor editor;

    public EditorEvent(Object source, Editor task) {
        super(source);
        // The editor is stored as given, with no null check.
        this.editor =task;
    }

    public Editor getEditor() {
        return editor;
    }
}
