package app.table;

/**
 * Tells whether a point lies on a node port.
 */
public interface ContainsTest {
	boolean contains(NodePort port, double x, double y);
}
