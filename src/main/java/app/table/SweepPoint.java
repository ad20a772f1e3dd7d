package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A size that some nodes share, for {@link ElementSpacer}: the position and the nodes.
 */
final class SweepPoint implements Comparable {
	final double position;
	final List edges = new ArrayList();

	SweepPoint(double position) {
		this.position = position;
	}

	public int compareTo(Object o) {
		return Double.compare(position, ((SweepPoint) o).position);
	}
}
