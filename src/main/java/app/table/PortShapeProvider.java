/*
 * Supplies a Size for a given Bounds, with separate methods for nodes and edges.
 */
package app.table;

import app.geom.Size;

public interface PortShapeProvider {
    Size getNodeShape(Bounds s);

    Size getEdgeShape(Bounds s);
}
