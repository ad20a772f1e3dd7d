package app.layout;

import app.geom.Point;
import app.geom.OrientedBox;

/**
 * Puts a label anywhere: its parameter is the offset of the label centre from the node centre.
 */
public class DefaultNodeLabelModel implements NodeLabelModel {

	public Object createParameter(OrientedBox box, NodeLayout node) {
		Point c = box.getBounds();
		return new Point(c.x - (node.getX() + node.getWidth() / 2), c.y - (node.getY() + node.getHeight() / 2));
	}
}
