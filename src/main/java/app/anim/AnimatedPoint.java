package app.anim;

/**
 * A point that an animation moves while it runs.
 */
public interface AnimatedPoint {
	double getX();

	double getY();
}
