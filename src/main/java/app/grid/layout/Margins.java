package app.grid.layout;

/**
 * The space around the rows and columns of a table, as measured by {@link Folder}.
 */
class Margins {
	double top, left, bottom, right;
}
