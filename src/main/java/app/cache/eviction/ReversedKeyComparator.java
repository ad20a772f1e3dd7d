package app.cache.eviction;

import app.collections.Ordering;

import java.util.Comparator;

/**
 * java.util.Comparator implementation that orders {@link PathEntry} instances
 * by their estimate, reversing the ordering of the store's key Comparator.
 */
class ReversedKeyComparator implements Comparator, Ordering {
	Comparator baseComparator;

	private final Port port;
	ReversedKeyComparator(Port port) {
		this.port = port;
		baseComparator = Port.store(port).keyComparator();
	}

	/**
	 * Identical references compare equal. Otherwise the estimates are passed swapped, so entries
	 * the store's comparator ranks greater come first. Arguments that are not PathEntry objects
	 * throw ClassCastException.
	 */
	public int compare(Object e1, Object e2)
	{
		if
			(e1 == e2)
			return 0;

		  PathEntry k1 = (PathEntry) e1,
			  k2 = (PathEntry) e2;

		return baseComparator.compare(k2.estimate, k1.estimate);
	}
}
