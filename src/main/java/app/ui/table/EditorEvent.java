/*
 * Event object carrying the Condition it concerns alongside the standard event source.
 */
package app.ui.table;

import java.util.EventObject;

public class EditorEvent extends EventObject {

    private Condition editor;

    public EditorEvent(Object source, Condition task) {
        super(source);
        this.editor =task;
    }

    public Condition getEditor() {
        return editor;
    }
}
