/*
 * Fills the BufferedIterator's buffer from the graph's edge cursor, one edge at a time, until
 * something is buffered or the cursor runs out. With findReferrers it steps backward adding edge
 * items; otherwise it rewinds first, steps forward and adds them reversed.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;

final class PathCursor extends BufferedIterator {
    private final EdgeCursor cursor;
    private final boolean reversed;

    PathCursor(Graph graph, int criteria, boolean findReferrers) {
        super(graph, criteria);
        cursor = graph.edgeCursor();
        reversed = findReferrers;
        if (!findReferrers) {
            cursor.rewind();
        }
    }

    void fillBuffer() {
        boolean opaqueFlag = Bounds.opaqueFlag;
        while (buffer.isEmpty() && cursor.hasNext()) {
            // The edge is read before the cursor moves, so each pass handles the current edge
            // exactly once.
            Edge edge = cursor.current();
            if (reversed) {
                cursor.stepBack();
                addEdgeItems(edge);
                if (!opaqueFlag) {
                    continue;
                }
            }
            cursor.stepForward();
            addEdgeItemsReversed(edge);
            if (opaqueFlag) {
                break;
            }
        }
    }
}
