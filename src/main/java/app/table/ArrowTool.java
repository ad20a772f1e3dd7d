package app.table;

/**
 * An arrow drawn from a handle: it starts at the handle's position plus an offset and runs along
 * a delta; its head points in the unit direction of the delta.
 */
class ArrowTool {
	private final Handle anchor;
	private double offsetX, offsetY, deltaX, deltaY, directionX, directionY;
	final LinePainter painter = new LinePainter(this);

	ArrowTool(Handle anchor) {
		this.anchor = anchor;
	}

	void setArrow(double offsetX, double offsetY, double deltaX, double deltaY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		double l = Math.hypot(deltaX, deltaY);
		directionX = l == 0 ? 1 : deltaX / l;
		directionY = l == 0 ? 0 : deltaY / l;
	}

	static Handle getAnchor(ArrowTool t) {
		return t.anchor;
	}

	static double getOffsetX(ArrowTool t) {
		return t.offsetX;
	}

	static double getOffsetY(ArrowTool t) {
		return t.offsetY;
	}

	static double getDeltaX(ArrowTool t) {
		return t.deltaX;
	}

	static double getDeltaY(ArrowTool t) {
		return t.deltaY;
	}

	static double getDirectionX(ArrowTool t) {
		return t.directionX;
	}

	static double getDirectionY(ArrowTool t) {
		return t.directionY;
	}
}
