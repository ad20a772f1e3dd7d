package app.ui.table;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Paints over a rendered cell.
 */
interface RendererPainter {
	void paintCell(Component c, Graphics g);
}
