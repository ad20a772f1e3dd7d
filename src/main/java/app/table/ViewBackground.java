package app.table;

import java.awt.Graphics2D;

/**
 * Paints the background of a view, in view coordinates.
 */
public interface ViewBackground {
	void paint(Graphics2D g, int x, int y, int w, int h);
}
