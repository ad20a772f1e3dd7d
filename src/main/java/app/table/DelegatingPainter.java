package app.table;

import java.awt.Graphics2D;

/**
 * Hands each element to the end hooks of the renderer.
 */
final class DelegatingPainter implements DrawListener {
	private final LayeredRenderer renderer;

	DelegatingPainter(LayeredRenderer renderer, ConstructorAccess access) {
		this.renderer = renderer;
	}

	public void paintItem(Graphics2D g, int level, EdgeStyle edge) {
		renderer.paintShapeEnd(g, level, edge);
	}

	public void paintItem(Graphics2D g, int level, Bounds node) {
		renderer.paintItemEnd(g, level, node);
	}
}
