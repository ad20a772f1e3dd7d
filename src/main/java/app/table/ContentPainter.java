package app.table;

import java.awt.Graphics2D;

/**
 * Paints chosen parts of a node realizer; subclasses pick the parts in {@link #paintContent}.
 */
abstract class ContentPainter {

	private Bounds node;

	/** Paints the parts of the given node. */
	void paint(Bounds node, Graphics2D g) {
		this.node = node;
		paintContent(g);
	}

	abstract void paintContent(Graphics2D g);

	void drawBody(Graphics2D g) {
		node.paintNode(g);
	}

	void drawBorder(Graphics2D g) {
		node.paintPorts(g);
	}

	void drawOutline(Graphics2D g) {
		node.paintSloppy(g);
	}

	void drawDecoration(Graphics2D g) {
		node.paintHandles(g);
	}

	void drawLabel(Graphics2D g) {
		node.paintLabel(g);
	}
}
