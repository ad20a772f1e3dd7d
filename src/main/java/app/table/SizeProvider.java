package app.table;

import app.geom.Size;

/**
 * The smallest and the largest size a node may take.
 */
public interface SizeProvider {
	Size getMinSize();

	Size getMaxSize();

	default Size getMinimumSize() {
		return getMinSize();
	}

	default Size minimumSize() {
		return getMinSize();
	}

	default Size maximumSize() {
		return getMaxSize();
	}
}
