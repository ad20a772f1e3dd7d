/*
 * Exposes the text of a node's realizer as a map value; numeric and boolean reads always return
 * zero or false, and their writes are ignored.
 */
package app.table;

import app.graph.MutableIntMap;
import app.graph.Node;
import app.graph.GraphElement;

class ShapeAttributes implements MutableIntMap {
	public int getInt(Object key) {
		return 0;
	}

	public double getDouble(Object key) {
		return 0;
	}

	public boolean getBool(Object key) {
		return false;
	}

	public void setDouble(Object key, double value) {
	}

	public void setInt(Object key, int value) {
	}

	public void setBool(Object key, boolean value) {
	}

	public Object get(Object key) {
		// Returns null unless the key is a Node owned by a Graph whose realizer is a BaseShape.
		if (key instanceof Node) {
			GraphElement graph = ((Node) key).owner();
			if (graph instanceof Graph) {
				Bounds bounds = ((Graph) graph).getNodeRealizer((Node) key);
				if (bounds instanceof BaseShape) {
					return ((BaseShape) bounds).getText();
				}
				else
					return null;

			}
			else
				return null;

		}
		else
			return null;
	}

	public void set(Object key, Object obj) {
		if (key instanceof Node) {
			GraphElement graph = ((Node) key).owner();
			if (graph instanceof Graph) {
				Bounds bounds = ((Graph) graph).getNodeRealizer((Node) key);
				// Keys that do not match are silently ignored.
				if (bounds instanceof BaseShape) {
					((BaseShape) bounds).setText(obj);
				}

			}
		}
	}
}
