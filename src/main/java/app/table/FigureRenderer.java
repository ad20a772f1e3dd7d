/*
 * Callback that draws a figure's path on the given graphics for its owning style.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface FigureRenderer {
    public void render(EdgeStyle owner, BendList figure, GeneralPath path, Graphics2D graphics, boolean flag);
}
