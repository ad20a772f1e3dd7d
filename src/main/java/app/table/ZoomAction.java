package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

class ZoomAction extends AbstractAction {
	final Timer zoomTimer;
	private final double factor;
	private final Viewer viewer;
	private static final long KEY =
		HashedNode.join(
			3447850323802469691L,
			-849267118311982166L,
			null).next(
			125409368791739L);

	public ZoomAction(Viewer viewer, double factor, Icon icon) {
		super();
		long id = KEY;
		id ^= 0x2dc9c39b72f9L;
		this.viewer = viewer;
		this.factor = factor;
		if (icon != null) {
			putValue(SMALL_ICON, icon);
		}
		// A factor of zero or less would give a non-positive zoom, so it is rejected.
		if (factor <= 0) {
			throw new IllegalArgumentException(
				"Zoom factor must be greater than 0. Factors between 0 and 1 will cause a zoom out, a factor greater than 1 will lead to a zoom in..");

		}
		// ToolTip Text for the Zoom In and Out Button
		if (factor > 1) {
			putValue(SHORT_DESCRIPTION, "Zoom In");
		} else {
			putValue(SHORT_DESCRIPTION, "Zoom Out");
		}
		// Once started, the timer repeats this action every 60 ms after a 300 ms delay. Each tick
		// multiplies the zoom again until it is clamped.
		zoomTimer = new Timer(60, this);
		zoomTimer.setInitialDelay(300);
	}

	/**
	 * Example: zoom 2.0 and factor 1.25 give 2.5, which is then clamped. Max is applied before
	 * min, so min wins if it exceeds max.
	 */
	public void actionPerformed(ActionEvent e) {
		double newZoomFactor = viewer.view.getZoom() * factor;

		// do not zoom in beyond the maximum zoom:
		double maxZoom = viewer.maxZoom();
		if (newZoomFactor > maxZoom) {
			newZoomFactor = maxZoom;
		}
		// do not zoom out beyond the minimum zoom:
		double minZoom = viewer.minZoom();
		if (newZoomFactor < minZoom) {
			newZoomFactor = minZoom;
		}
		// set the zooming factor for the view
		viewer.view.setZoom(newZoomFactor);
		viewer.view.refresh();
	}
}
