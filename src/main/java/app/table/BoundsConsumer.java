/*
 * Callback that receives a NodePort and a Rectangle2D together in a single accept call.
 */
package app.table;

import java.awt.geom.Rectangle2D;

public interface BoundsConsumer {
    void accept(NodePort canvas, Rectangle2D bounds);
}
