/*
 * Callback invoked with one Bounds shape per visit.
 */
package app.table;

public interface ShapeVisitor {
    void visit(Bounds shape);
}
