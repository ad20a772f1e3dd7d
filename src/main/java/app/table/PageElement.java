package app.table;

/**
 * Marks what is printed on the pages of a {@link ParentView} beside the graph.
 */
public interface PageElement {
}
