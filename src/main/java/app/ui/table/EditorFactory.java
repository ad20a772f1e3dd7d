package app.ui.table;

import java.util.Map;

public interface EditorFactory {
    Editor createEditor(EditorKey key);
    Editor createEditor(EditorKey key, Map properties);
    ComponentFactory getActions();
    void setActions(ComponentFactory actions);
}
