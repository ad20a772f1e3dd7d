package app.table;

import javax.swing.Timer;

import app.geom.Point;

/**
 * Recognizes Hover.
 * 
 */
class HoverTracker extends Tool {
	private final Timer timer;
	private Point hoverPoint;
	private final HoverOwner owner;

	/**
	 * Creates new Tracker.
	 * 
	 * @param owner
	 *          controller
	 */
	HoverTracker(HoverOwner owner) {
		super();
		this.owner = owner;
		// One-shot timer: it fires once after the owner's delay.
		timer = new Timer(this.owner.getDelay(), new Listener(this));
		timer.setRepeats(false);
	} // HoverTracker()

	@Override
  public void mouseMoved(double x, double y) {
		super.mouseMoved(x, y);
		hoverPoint = new Point(x, y);
		// Restarting on every move means the hover fires only after the pointer has stayed still
		// for the whole delay.
		timer.restart();
	} // mouseMoved()

	/**
	 * Accessor used by the timer listener.
	 */
	static Point getHoverPoint(HoverTracker tracker) {
		return tracker.hoverPoint;
	} // getHoverPoint()

	/**
	 * Accessor used by the timer listener.
	 */
	static HoverOwner getOwner(HoverTracker tracker) {
		return tracker.owner;
	} // getOwner()

	/**
	 * Accessor used by the timer listener.
	 */
	static Point setHoverPoint(HoverTracker tracker, Point point) {
		tracker.hoverPoint = point;
		return point;
	} // setHoverPoint()
}
