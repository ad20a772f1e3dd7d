/*
 * Callback that draws an edge's GeneralPath with a given PathStyle.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathRenderer {
    void renderPath(EdgeStyle edge, PathStyle style, GeneralPath path, Graphics2D g);
}
