package app.graph;

/**
 * A cell of a {@link PointList}. A removed cell keeps its links, so a cursor that stands on it
 * can still move on.
 */
public class ListCell {

	Object value;

	ListCell next;

	ListCell prev;

	ListCell(Object value) {
		this.value = value;
	}

	public Object value() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public ListCell next() {
		return next;
	}

	public ListCell prev() {
		return prev;
	}

	public Object getValue() {
		return value;
	}

	public Object data() {
		return value;
	}

	public ListCell getNext() {
		return next;
	}

	public ListCell succ() {
		return next;
	}

	public ListCell previous() {
		return prev;
	}
}
