/*
 * Holds a limit and a remaining counter that starts equal to it.
 */
package layout.hierarchy.ordering;

class PositionCell {
    final int limit;
    int remaining;
    
    PositionCell(int limit) {
        this.limit = limit;
        this.remaining = limit;
    }
}
