package layout.hierarchy.ordering;

/**
 * Turns a port side (1 north, 2 south, 4 east, 8 west, 0 any) into its place in a turn around a
 * node, 0 west, 1 south, 2 east, 3 north, shifted by offset places; any side counts as north.
 */
final class SideRotation {
    private SideRotation() {
    }

    static int rotate(int side, int offset) {
        int row = side == 8 ? 0 : side == 2 ? 1 : side == 4 ? 2 : 3;
        return (row + offset) & 3;
    }
}
