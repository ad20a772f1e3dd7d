package app.util;

import app.graph.MutableIntMap;

/**
 * Base of maps that hold only booleans: get and set carry them as Boolean, the number accessors
 * are not supported.
 */
public abstract class BooleanMapAdapter implements MutableIntMap {

	public abstract boolean getBool(Object key);

	public abstract void setBool(Object key, boolean value);

	public Object get(Object key) {
		return Boolean.valueOf(getBool(key));
	}

	public void set(Object key, Object value) {
		setBool(key, ((Boolean) value).booleanValue());
	}

	public int getInt(Object key) {
		throw new UnsupportedOperationException();
	}

	public double getDouble(Object key) {
		throw new UnsupportedOperationException();
	}

	public void setInt(Object key, int value) {
		throw new UnsupportedOperationException();
	}

	public void setDouble(Object key, double value) {
		throw new UnsupportedOperationException();
	}
}
