package app.grid.layout;

/**
 * Owner of a {@link NodeOrderComparator}.
 */
interface LayoutPlanner {
}
