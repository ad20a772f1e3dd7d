package app.table;

import java.awt.Graphics2D;

/**
 * A small picture drawn at a point and scale.
 */
public interface Glyph {
	void draw(Graphics2D g, double x, double y, double scale, int state);
}
