package app.ui.table;

import java.util.Collection;

/**
 * A test on an editor; its filter picks the table items that go with it.
 */
abstract class EditorPredicate {
	final Filter filter;

	EditorPredicate(Filter filter){
		this.filter = filter;
	}

	abstract boolean test(Condition editor);

	interface Filter {
		boolean accepts(TableItem item);

		/** Removes the items it does not accept. */
		void apply(Collection items);
	}
}
