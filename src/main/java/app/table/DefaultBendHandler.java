/*
 * Prepares and routes an edge path. A self loop without bends first gets one bend above its source
 * node. A self loop with exactly one bend is then handed to the self-loop path builder, and every
 * other edge goes to the general path builder.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class DefaultBendHandler
implements ComponentType6 {
    public byte computeSnap(EdgeStyle style, BendList bends, GeneralPath path, Point2D sourcePoint, Point2D targetPoint) {
        boolean singleBendSelfLoop = false;
        if (style.getEdge().isSelfLoop()) {
            if (bends.isEmpty()) {
                // a self loop needs at least one bend above its node
                Bounds bounds = style.getSourceRealizer();
                // The bend's x is the port's x, and its y is 10 above the port's y less the node
                // height: port y 50 and height 30 give y 10.
                style.appendBend(style.getSourcePort().getX(bounds), style.getSourcePort().getY(bounds) - 10.0 - bounds.getHeight());
            }
            singleBendSelfLoop = bends.size() == 1;
        }
        if (singleBendSelfLoop) {
            return SegmentClassifier.calculateSelfLoopPath(style, path, sourcePoint, targetPoint);
        }
        return SegmentClassifier.calculatePath(style, path, sourcePoint, targetPoint);
    }
}
