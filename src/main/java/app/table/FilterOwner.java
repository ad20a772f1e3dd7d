package app.table;

/**
 * Owner of the set filters {@link SetFilter}.
 */
final class FilterOwner {
}
