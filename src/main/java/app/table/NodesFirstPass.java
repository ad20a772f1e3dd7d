package app.table;

import java.awt.Graphics2D;

/**
 * The full painting of a {@link LayerPainter}, in its first order.
 */
final class NodesFirstPass extends PaintPass {
	NodesFirstPass(LayerPainter owner, ConstructorAccess access) {
		super(owner, access);
	}

	LayerOrder getOrder() {
		return owner.getNodeOrder();
	}

	void paintEdge(Graphics2D g, EdgeStyle edge) {
		owner.drawEdge(g, edge);
	}

	void paintNode(Graphics2D g, Bounds node) {
		owner.drawNode(g, node);
	}
}
