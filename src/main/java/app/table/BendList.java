package app.table;

import app.graph.ListCell;
import app.graph.PointList;

/**
 * The bends of an edge, a list of {@link PathPoint}s.
 */
public class BendList extends PointList {

	public ListCell findCell(Object o) {
		return cellOf(o);
	}

	public ListCell findNode(Object o) {
		return cellOf(o);
	}

	public ListCell firstNode() {
		return firstCell();
	}

	public PathPoint firstPoint() {
		return (PathPoint) first();
	}

	public PathPoint lastPoint() {
		return (PathPoint) last();
	}

	public PointIterator cursor() {
		return new Points();
	}

	class Points implements PointIterator {

		ListCell cell = firstCell();

		public boolean ok() {
			return cell != null;
		}

		public void next() {
			cell = cell.next();
		}

		public void prev() {
			cell = cell.prev();
		}

		public Object current() {
			return cell.value();
		}

		public PathPoint getItems() {
			return (PathPoint) cell.value();
		}

		public int size() {
			return BendList.this.size();
		}

		public void toFirst() {
			cell = firstCell();
		}

		public void toLast() {
			cell = lastCell();
		}
	}
}
