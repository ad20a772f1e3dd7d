/*
 * Creates an Activatable for an edge style at point x, y in a view.
 */
package app.table;

public abstract interface EdgeFactory {
    public abstract Activatable create(EdgeStyle style,
                                       GraphView ctx, double x, double y, ViewSettings v);
}
