/*
 * Builds Condition editors for Attributes, optionally with a properties map, and holds the
 * ComponentFactory they use.
 */
package app.ui.table;

import java.util.Map;

public interface EditorFactory {
    Condition createEditor(Attributes key);
    Condition createEditor(Attributes key, Map properties);
    ComponentFactory getActions();
    void setActions(ComponentFactory actions);
    default ComponentFactory getComponentFactory() { return getActions(); }
}
