/*
 * Draws a shape between two integer corner points on a graphics context.
 */
package app.table;

import java.awt.Graphics2D;

public interface Painter2 {
	public abstract void drawShape(Graphics2D g2d, int x1, int y1, int x2, int y2);
}
