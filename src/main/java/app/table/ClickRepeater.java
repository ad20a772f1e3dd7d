/*
 * Repeats an action while a mouse button is held: pressing starts a Swing timer that fires the
 * action after an initial delay of 300 ms and then every 60 ms, and releasing stops it. A
 * completed click also invokes the action once directly.
 */
package app.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Timer;

class ClickRepeater implements MouseListener {
    Timer repeatTimer;
    private final Viewer viewer;
    private final int repeatDelay;
    private final int initialDelay;
    private final String delayPropertyKey;
    private final String initialDelayPropertyKey;
    private final Action action;

    public ClickRepeater(final Viewer viewer, final Action action) {
        this(viewer, action, null, null);
    }

    public ClickRepeater(final Viewer viewer, final Action action,
                         final String repeatDelayKey,
                         final String initialDelayKey) {
        this.viewer = viewer;
        this.repeatDelay = 60; //delay in ms
        this.initialDelay = 300; //delay in ms

        this.action = action;

        this.delayPropertyKey = repeatDelayKey;
        this.initialDelayPropertyKey = initialDelayKey;

        this.repeatTimer = new Timer(repeatDelay, action);
        this.repeatTimer.setInitialDelay(initialDelay);
    }

    public void mouseEntered(final MouseEvent e) {}

    public void mouseExited(final MouseEvent e) {}

    /**
     * The delays may be overridden per press from the viewer's client properties; a null or blank
     * key, a missing value or a non-Number keeps the timer's current delay, which after an earlier
     * override is that override, not the default.
     */
    public void mousePressed(final MouseEvent e) {
        if (delayPropertyKey != null && delayPropertyKey.trim().length() > 0) {
            final Object value = viewer.getClientProperty(delayPropertyKey);
            if (value != null && value instanceof Number) {
                repeatTimer.setDelay(((Number) value).intValue());
            }
        }
        if (initialDelayPropertyKey != null && initialDelayPropertyKey.trim().length() > 0) {
            final Object value = viewer.getClientProperty(initialDelayPropertyKey);
            if (value != null && value instanceof Number) {
                repeatTimer.setInitialDelay(((Number) value).intValue());
            }
        }
        repeatTimer.start();
    }

    public void mouseClicked(final MouseEvent e) {
        // Passes null as the event, so the action must not rely on it.
        action.actionPerformed(null);
    }

    public void mouseReleased(final MouseEvent e) {
        repeatTimer.stop();
    }
}
