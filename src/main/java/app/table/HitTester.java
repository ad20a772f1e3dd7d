/*
 * Decides whether the point (x, y) lies within the given bounds.
 */
package app.table;

public interface HitTester {
    public boolean containsPoint(Bounds bounds, double x, double y);
}
