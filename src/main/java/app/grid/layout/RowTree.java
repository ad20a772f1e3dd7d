package app.grid.layout;

/**
 * Tree of the rows of a table, which expands and collapses rows.
 */
interface RowTree {
	void setExpanded(EdgeGroup row, boolean expand);
}
