/*
 * Declares row lookups and a count over an ordered set of EdgeGroup rows.
 */
package app.grid.layout;

import java.util.List;

public abstract interface RowContainer {
  public abstract EdgeGroup getLastRow();

  public abstract EdgeGroup getRowAt(int index);

  public abstract EdgeGroup getRowBefore(int index);

  public abstract int getRowCount();

  public abstract List getRows();
}
