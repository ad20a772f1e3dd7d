/*
 * Configures the shared labeler base with its flag set to false.
 */
package app.table;

public class PlainEdgeLabeler extends EdgeLabelerBase {
    public PlainEdgeLabeler(final GraphView edgesToPlaceLabelsFor) {
        super(edgesToPlaceLabelsFor, false);
    }

}
