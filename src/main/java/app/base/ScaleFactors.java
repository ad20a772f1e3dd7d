package app.base;

/**
 * The horizontal and vertical scale of a view.
 */
public interface ScaleFactors {
	double getScaleX();
	double getScaleY();
}
