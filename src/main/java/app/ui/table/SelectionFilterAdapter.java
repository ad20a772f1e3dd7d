/*
 * Adapts an EditorPredicate's filter to SelectionFilter. An item is rejected exactly when the
 * filter does not accept it, and bulk removal hands the collection to the filter's apply.
 */
package app.ui.table;

import java.util.Collection;

class SelectionFilterAdapter implements SelectionFilter {

  // --- Fields ---

  private final EditorPredicate predicate;


  // --- Constructor ---

  SelectionFilterAdapter(EditorPredicate predicate) {
    this.predicate = predicate;
  }


  // --- SelectionFilter methods ---

  public boolean rejects(TableItem item) {
    return !predicate.filter.accepts(item);
  }

  public void removeItems(Collection items) {
    predicate.filter.apply(items);
  }

}
