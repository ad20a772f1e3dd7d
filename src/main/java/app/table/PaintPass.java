package app.table;

import java.awt.Graphics2D;

/**
 * One way of painting for a {@link LayerPainter}: the order and the hooks it paints with.
 */
abstract class PaintPass {
	final LayerPainter owner;

	PaintPass(LayerPainter owner, ConstructorAccess access) {
		this.owner = owner;
	}

	abstract LayerOrder getOrder();

	abstract void paintEdge(Graphics2D g, EdgeStyle edge);

	abstract void paintNode(Graphics2D g, Bounds node);
}
