package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.graph.Node;

/**
 * A size snap of {@link ElementSpacer}: draws the size guide of the resized node and of the
 * nodes that have the size it snaps to.
 */
final class SnapTarget implements Paintable {
	private final ElementSpacer spacer;
	private final List nodes = new ArrayList();
	private final boolean horizontal;

	SnapTarget(ElementSpacer spacer, SweepPoint size, boolean horizontal, Node node) {
		this.spacer = spacer;
		this.horizontal = horizontal;
		nodes.addAll(size.edges);
		nodes.add(node);
	}

	public void paint(Graphics2D g) {
		for (Object n : nodes) {
			spacer.drawGuide(g, spacer.getContext().getModel(), (Node) n, horizontal);
		}
	}

	public Rectangle getBounds() {
		Rectangle2D r = new Rectangle(0, 0, -1, -1);
		for (Object n : nodes) {
			Rectangle2D b = spacer.getGuideBounds(spacer.getContext().getModel(), (Node) n, horizontal);
			Bounds.add(r, b.getX(), b.getY(), b.getWidth(), b.getHeight());
		}
		return r.getBounds();
	}
}
