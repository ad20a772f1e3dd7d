package app.graph;

/**
 * Read and write access to values bound to keys, mostly nodes and edges.
 */
public interface MutableIntMap extends DataMap {

	void set(Object key, Object value);

	void setInt(Object key, int value);

	void setDouble(Object key, double value);

	void setBool(Object key, boolean value);

	default void set(Object key, int value) {
		setInt(key, value);
	}

	default void put(Object key, boolean value) {
		setBool(key, value);
	}
}
