package app.table;

import app.anim.Animation;

/**
 * An animation of the view that tells its owner when it starts and when it has finished.
 */
abstract class StyleBase implements Animation {
	private final StyleOwner owner;
	private final long duration;

	StyleBase(StyleOwner owner, long duration) {
		this.owner = owner;
		this.duration = duration;
	}

	public void prepare() {
		if (owner != null) {
			owner.prepare();
		}
	}

	public void finish() {
		if (owner != null) {
			owner.apply();
		}
	}

	public long getDuration() {
		return duration;
	}
}
