package app.table;

import app.graph.ItemCursor;

/**
 * Cursor over an edge's path points; getItems gives the point under the cursor.
 */
public interface PointIterator extends ItemCursor {
    /**
     * Returns the current point as PathPoint.
     *
     * @return the current point
     */
    PathPoint getItems();

    default PathPoint point() {
        return getItems();
    }

    default void toEnd() {
        toLast();
    }
}
