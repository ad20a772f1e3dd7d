/*
 * Applies a zoom slider's value to a viewer's view and refreshes the view. The viewer's adjusting
 * flag is set while this runs, and any change that arrives while the flag is set is ignored.
 */
package app.table;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoomSliderListener implements ChangeListener {
    private final Viewer viewer;

    private ZoomSliderListener(Viewer viewer) {
        this.viewer = viewer;
    }

    public void stateChanged(ChangeEvent e) {
        if (!Viewer.isAdjusting(this.viewer)) {
            Viewer.setAdjusting(this.viewer, true);
            // The slider holds the base-10 logarithm of the zoom factor, scaled by 100.
            double zoom = Math.pow(10.0D, (double) ((JSlider) e.getSource()).getValue() / 100.0D);
            this.viewer.view.setZoom(zoom);
            this.viewer.view.updateView();
            Viewer.setAdjusting(this.viewer, false);
        }

    }

    /**
     * The marker argument is unused and only selects this constructor.
     */
    ZoomSliderListener(Viewer viewer, AccessMarker marker) {
        this(viewer);
    }
}
