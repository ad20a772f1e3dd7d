package app.table;

import java.awt.Graphics2D;

/**
 * The quick painting of a {@link LayerPainter}, in its second order.
 */
final class EdgesFirstPass extends PaintPass {
	EdgesFirstPass(LayerPainter owner, ConstructorAccess access) {
		super(owner, access);
	}

	LayerOrder getOrder() {
		return owner.getEdgeOrder();
	}

	void paintEdge(Graphics2D g, EdgeStyle edge) {
		owner.drawEdgeOverlay(g, edge);
	}

	void paintNode(Graphics2D g, Bounds node) {
		owner.drawNodeOverlay(g, node);
	}
}
