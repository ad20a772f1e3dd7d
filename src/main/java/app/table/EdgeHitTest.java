/*
 * Hit tests on an edge path at a point: isHit gives a boolean, locateHit an int.
 */
package app.table;

import java.awt.geom.GeneralPath;

public interface EdgeHitTest {

    boolean isHit(EdgeStyle realizer, BendList info, GeneralPath path, double x, double y);

    int locateHit(EdgeStyle realizer, BendList info, GeneralPath path, double x, double y);
}
