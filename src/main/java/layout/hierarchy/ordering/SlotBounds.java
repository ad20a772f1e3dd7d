/*
 * Holds two indices and lower, upper and center values; center starts as NaN.
 */
package layout.hierarchy.ordering;

final class SlotBounds {
    int[] indices;
    double lower;
    double upper;
    double center;
    
    SlotBounds() {
        this.indices = new int[2];
        this.center = Double.NaN;
    }
}
