package app.grid.layout;

import java.util.List;

/**
 * Parent of columns: the table's column list and the columns themselves.
 */
public interface Section {
	List getColumns();

	/** Appends a new column. */
	Group addColumn();
}
