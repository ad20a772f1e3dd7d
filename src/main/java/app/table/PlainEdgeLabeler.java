package app.table;

/**
 * Passes false as the base-class flag; OrientedEdgeLabeler passes true.
 */
public class PlainEdgeLabeler extends EdgeLabelerBase {
    public PlainEdgeLabeler(final CursorHolder edgesToPlaceLabelsFor) {
        super(edgesToPlaceLabelsFor, false);
    }

}
