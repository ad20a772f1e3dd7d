package app.graph;

/**
 * Cursor over a sequence of objects. {@link #next()} only moves; {@link #current()} reads.
 */
public interface ItemCursor {

	boolean ok();

	void next();

	void prev();

	Object current();

	int size();

	void toFirst();

	void toLast();

	default boolean valid() {
		return ok();
	}

	default boolean hasNext() {
		return ok();
	}

	default boolean hasCurrent() {
		return ok();
	}

	default boolean hasItems() {
		return size() > 0;
	}

	default void advance() {
		next();
	}

	default void moveNext() {
		next();
	}

	default void step() {
		next();
	}

	default void stepForward() {
		next();
	}

	default void stepBack() {
		prev();
	}

	default void previous() {
		prev();
	}

	default Object value() {
		return current();
	}

	default void reset() {
		toFirst();
	}

	default void rewind() {
		toFirst();
	}

	default void start() {
		toFirst();
	}

	default void findLast() {
		toLast();
	}
}
