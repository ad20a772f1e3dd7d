/*
 * Configures the shared labeler base with its flag set to true.
 */
package app.table;

public class OrientedEdgeLabeler extends EdgeLabelerBase {

    public OrientedEdgeLabeler(final GraphView edgesToPlaceLabelsFor) {
        super(edgesToPlaceLabelsFor, true);
    }

}
