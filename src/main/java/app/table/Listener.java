package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.geom.Point;

/**
 * The timer listener of a {@link HoverTracker}: it hands the resting point to the owner once.
 */
final class Listener implements ActionListener {
	private final HoverTracker tracker;

	Listener(HoverTracker tracker) {
		this.tracker = tracker;
	}

	public void actionPerformed(ActionEvent e) {
		Point p = HoverTracker.getHoverPoint(tracker);
		if (p != null) {
			HoverTracker.setHoverPoint(tracker, null);
			HoverTracker.getOwner(tracker).hovered(p);
		}
	}
}
