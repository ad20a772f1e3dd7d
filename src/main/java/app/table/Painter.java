package app.table;

import java.awt.Graphics2D;

/**
 * Generic Painter.
 * 
 */
public interface Painter {

	/**
	 * Draws Component.
	 * 
	 * @param canvas
	 *          target canvas
	 * @param g
	 *          context
	 */
	public void paint(NodePort canvas, Graphics2D g);
} // Painter
