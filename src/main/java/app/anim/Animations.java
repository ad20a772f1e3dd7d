package app.anim;

/**
 * Changes of how animations run.
 */
public final class Animations {

	private Animations() {
	}

	/** The animation run slow at its start and end and fast in between. */
	public static Animation ease(final Animation a) {
		return new Animation() {
			public void prepare() {
				a.prepare();
			}

			public void update(double t) {
				a.update(t * t * (3 - 2 * t));
			}

			public void finish() {
				a.finish();
			}

			public long getDuration() {
				return a.getDuration();
			}
		};
	}
}
