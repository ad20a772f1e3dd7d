package app.collections;

/**
 * A number that can be read and set.
 */
public interface DoubleValue {
	double getValue();

	void setValue(double value);
}
