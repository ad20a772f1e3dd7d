package app.ui.table;

/**
 * Takes an icon source. The cleared flag tells that the open menu has been dealt with.
 */
abstract class ClearTarget {
	boolean cleared;

	static void setCleared(ClearTarget target, boolean cleared){
		target.cleared = cleared;
	}

	abstract void apply(IconSource source);
}
