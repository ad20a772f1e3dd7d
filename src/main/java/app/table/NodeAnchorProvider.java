package app.table;

import app.geom.Point;

/**
 * Anchors on a node as offsets from its centre, so they follow the node.
 */
class NodeAnchorProvider implements AnchorProvider {

	public ProviderSource createAnchor(Bounds shape, Point point) {
		return new AnchorPoint(this, point.x - shape.getCenterX(), point.y - shape.getCenterY());
	}

	/** The point of the anchor on the node of the port. */
	public Point createGraphic(NodePort rule, ProviderSource anchor) {
		AnchorPoint a = (AnchorPoint) anchor;
		Bounds b = rule.getOwner();
		return new Point(b.getCenterX() + a.anchorX, b.getCenterY() + a.anchorY);
	}
}
