package app.table;

/**
 * The look with which a {@link PathRenderer} draws an edge path.
 */
public interface PathStyle {
}
