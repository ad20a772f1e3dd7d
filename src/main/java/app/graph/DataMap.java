package app.graph;

/**
 * Read access to values bound to keys, mostly nodes and edges.
 */
public interface DataMap {

	Object get(Object key);

	int getInt(Object key);

	double getDouble(Object key);

	boolean getBool(Object key);
}
