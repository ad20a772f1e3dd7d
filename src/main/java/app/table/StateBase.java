package app.table;

/**
 * The base of the states that are put in place and taken back, such as {@link StateSnapshot}.
 * A state with a {@link StateHandler} is run by it from {@link #initialize} to {@link #dispose}.
 */
abstract class StateBase {
	private final StateHandler handler;
	final long eventMask;

	StateBase() {
		this(null, 0);
	}

	StateBase(StateHandler handler, long eventMask) {
		this.handler = handler;
		this.eventMask = eventMask;
	}

	public void initialize() {
		if (handler != null) {
			handler.add(this);
		}
	}

	public void dispose() {
		if (handler != null) {
			handler.remove(this);
		}
	}

	/** Shows the state at the given fraction of its handler's run. */
	public void setZoom(double t) {
	}
}
