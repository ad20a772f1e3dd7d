/*
 * Tracks an enabled flag and an active flag and notifies registered Swing ChangeListeners when the
 * active flag actually changes. activate and deactivate fire nothing when the state is already as
 * requested, and setEnabled never fires.
 */
package app.table;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ChangeNotifier
        implements Activatable {
    private boolean enabled = true;
    private boolean active;
    private ArrayList listeners = new ArrayList();

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean state) {
        this.enabled = state;
    }

    public boolean isEnabledState() {
        return this.enabled;
    }

    public boolean isActive() {
        return this.active;
    }

    public void activate() {
        if (!this.active) {
            this.active = true;
            this.fireStateChanged();
        }
    }

    public void deactivate() {
        if (this.active) {
            this.active = false;
            this.fireStateChanged();
        }
    }

    /**
     * Copies the listeners into an array first, so a listener that adds or removes listeners
     * affects only later rounds. Listeners are called newest first, and with no listeners no event
     * is created.
     */
    protected void fireStateChanged() {
        if (!this.listeners.isEmpty()) {
            final ChangeEvent e = new ChangeEvent(this);
            ChangeListener[] _listeners = new ChangeListener[this.listeners.size()];
            this.listeners.toArray(_listeners);


            int i = _listeners.length - 1;
            while (i >= 0) {
                _listeners[i].stateChanged(e);
                --i;
            }
        }
    }

    /**
     * Duplicates are kept and notified once per registration; remove drops one occurrence.
     */
    public void addChangeListener(ChangeListener l) {
        this.listeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        this.listeners.remove(l);
    }
}
