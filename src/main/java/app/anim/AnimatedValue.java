package app.anim;

/**
 * A number that an animation changes while it runs.
 */
public interface AnimatedValue {
	double getValue();
}
