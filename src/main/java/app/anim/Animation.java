package app.anim;

/**
 * A change that runs over a span of time: prepared once, then updated with the elapsed fraction
 * from 0 to 1, then finished.
 */
public interface Animation {

	void prepare();

	/** Shows the state at the fraction t of the run, 0 at the start and 1 at the end. */
	void update(double t);

	void finish();

	/** The preferred length of a run, in milliseconds. */
	long getDuration();
}
