package layout.hierarchy;

/**
 * Keys of the edge data maps of a layered layout.
 */
public final class EdgeKeys {
    /** Edges with equal group keys are laid out as a group. */
    public static final Object groupKey = "layout.hierarchy.EdgeKeys.groupKey";
    /** Edges with equal order keys keep their order. */
    public static final Object orderKey = "layout.hierarchy.EdgeKeys.orderKey";

    private EdgeKeys() {
    }
}
