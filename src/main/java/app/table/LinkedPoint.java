package app.table;

import app.anim.AnimatedPoint;

/**
 * A point of a state read through the state: the given point while the state is active, else the
 * state's primary anchor.
 */
class LinkedPoint implements AnimatedPoint {
	private final GraphStateBase state;
	private final AnimatedPoint point;

	LinkedPoint(GraphStateBase state, AnimatedPoint point) {
		this.state = state;
		this.point = point;
	}

	public double getX() {
		return state.active ? point.getX() : state.primaryAnchor.getX();
	}

	public double getY() {
		return state.active ? point.getY() : state.primaryAnchor.getY();
	}
}
