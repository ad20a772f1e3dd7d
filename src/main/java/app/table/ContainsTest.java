package app.table;

/**
 * Tells whether a point lies on a node port.
 */
public interface ContainsTest {
	boolean contains(Canvas port, double x, double y);
}
