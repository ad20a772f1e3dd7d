/*
 * Watches property changes and runs a ChangeAction each time the referenced Condition goes from
 * failing to passing the predicate. The Condition is held weakly; once it has been collected, the
 * next event removes this listener from its source if that source is an ObservableEditor. The last
 * test result is kept in matches, so only transitions count, not repeated passes.
 */
package app.ui.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Map;

final class EditorBindingListener implements PropertyChangeListener {

    private final WeakReference targetRef;
    private final EditorPredicate criterion;
    private boolean matches;
    private final Map properties;
    private final ChangeAction action;
    private Attributes key;

    public EditorBindingListener(Attributes key,
                                 Condition target,
                                 EditorPredicate criterion,
                                 ChangeAction action,
                                 Map properties) {
        this.key=key;
        this.properties = properties;
        this.targetRef = new WeakReference(target);
        this.criterion = criterion;
        this.action = action;
        // Seeding the result here means a target that already matches at construction does not
        // fire the action until it has first stopped matching.
        matches = criterion.test(target);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Condition editor = (Condition) targetRef.get();
        if (editor != null) {
            updateBinding(editor);

        } else {
            Object source=evt.getSource();
            if (source instanceof ObservableEditor) {
                ((ObservableEditor) source).removeListener(this);
            }
        }

    }

    public void updateBinding(Condition editor) {
        boolean newMatches = criterion.test(editor);
        if (newMatches != matches) {
            if (newMatches) {
                action.apply(key, editor, properties);
            }
            matches = newMatches;
        }
    }
}
