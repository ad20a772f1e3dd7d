package app.table;

import app.anim.Animation;
import java.util.ArrayList;
import java.util.List;

/**
 * An animation that runs states: each initialized state is given the fraction of the run, and the
 * end of the run disposes of them.
 */
class StateHandler implements Animation {
	private final List states = new ArrayList();
	private final long duration;

	StateHandler(long duration) {
		this.duration = duration;
	}

	void add(StateBase s) {
		states.add(s);
	}

	void remove(StateBase s) {
		states.remove(s);
	}

	public void prepare() {
	}

	public void update(double t) {
		for (Object s : new ArrayList(states)) {
			((StateBase) s).setZoom(t);
		}
	}

	public void finish() {
		for (Object s : new ArrayList(states)) {
			((StateBase) s).dispose();
		}
	}

	public long getDuration() {
		return duration;
	}
}
