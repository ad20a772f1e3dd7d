package app.ui.table;

import java.util.Map;

/**
 * What an EditorBindingListener does to an editor.
 */
interface ChangeAction {
	void apply(Attributes key, Condition editor, Map properties);
}
