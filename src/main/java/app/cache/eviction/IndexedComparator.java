/*
 * Orders arbitrary objects by the PathEntry each maps to in the given DataMap, first by reversed
 * estimate order and then by descending depth.
 */
package app.cache.eviction;

import app.collections.Ordering;
import app.collections.SortUtil;
import app.graph.DataMap;

import java.util.Comparator;

/**
 * Used to sort objects, using the {@link PathEntry} instances mapped to them to weigh each pair.
 */
class IndexedComparator implements Comparator, Ordering {
	private ReversedKeyComparator baseComparator;
	private DataMap list;

	private final Port port;
	public IndexedComparator(Port port, DataMap list) {
		this.port = port;
		this.list = list;
		baseComparator = new ReversedKeyComparator(port);
	}

	public int compare(Object o1, Object o2) {
		if
			(o1 == o2)
			return 0;

		int rc =
			baseComparator.compare(
		      list.get(o1), list.get(o2));

		if
			(rc != 0)
			return rc;

		PathEntry
		  k1 = (PathEntry) list.get(o1),
		  k2 = (PathEntry) list.get(o2);
		// The arguments are swapped, so the deeper entry sorts first: depths 5 and 2 put the
		// depth-5 entry ahead.
		return SortUtil.compare(k2.getDepth(), k1.getDepth());
	}
}
