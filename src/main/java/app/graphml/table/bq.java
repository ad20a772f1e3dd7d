package app.graphml.table;

import app.grid.layout.EdgeGroup;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Gives the rows and columns of a table the ids they are written with, one per object.
 */
final class bq {
	private final Map ids = new IdentityHashMap();

	String getId(Object item) {
		String id = (String) ids.get(item);
		if (id == null) {
			ids.put(item, id = (item instanceof EdgeGroup ? "row" : "column") + ids.size());
		}
		return id;
	}
}
