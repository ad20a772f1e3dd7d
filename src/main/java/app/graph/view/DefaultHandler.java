package app.graph.view;

import app.geom.Insets2;
import app.graph.Node;
import app.graph.NodeIterator;
import app.table.Bounds;
import app.table.CanvasBoundsProvider;
import app.table.NodeLabel;
import app.table.Graph;
import app.table.NodeSizeCallback;
import app.table.NodeSizer;
import app.table.SizeProvider;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * Fits the {@link ResizableShape} of a group node to its members: their boxes (with their labels
 * for a {@link LabelledNode} that considers labels), grown by the margin, the padding and the
 * insets of {@link #getBounds(Bounds)}. A shape without members, or with auto size, only grows
 * its preferred size to its minimum size.
 */
public class DefaultHandler implements NodeSizeCallback, NodeSizer, CanvasBoundsProvider {

	/** The insets kept besides margin and padding: the height of a label at the top. */
	public Insets2 getBounds(Bounds bounds) {
		NodeLabel l = bounds.labelCount() > 0 ? bounds.getLabel() : null;
		boolean top = l != null && l.isVisible() && l.getModel() == NodeLabel.INTERNAL && l.getPosition() == NodeLabel.TOP;
		return new Insets2(top ? l.getHeight() : 0, 0, 0, 0);
	}

	public boolean isActive() {
		return true;
	}

	public GraphModel getModel(Bounds bounds) {
		Node v = bounds.getNode();
		return v == null ? null : GraphModel.forGraph(v.getGraph());
	}

	private Insets2 insets(Bounds bounds) {
		Insets2 i = getBounds(bounds);
		if (bounds instanceof ResizableShape) {
			Insets2 m = ((ResizableShape) bounds).getMargin(), p = ((ResizableShape) bounds).getPadding();
			i = new Insets2(i.top + m.top + p.top, i.left + m.left + p.left, i.bottom + m.bottom + p.bottom, i.right + m.right + p.right);
		}
		return i;
	}

	/**
	 * The insets around the label, unless the label takes the node width (auto size policy 1 or 3),
	 * and at least the minimum size of the shape's size provider.
	 */
	public Dimension2D minimumSize(Bounds bounds) {
		Insets2 i = insets(bounds);
		NodeLabel l = bounds.labelCount() > 0 ? bounds.getLabel() : null;
		double w = i.left + i.right + (l != null && l.getAutoSizePolicy() % 2 == 0 ? l.getWidth() : 0), h = i.top + i.bottom;
		SizeProvider sp = bounds.getSizeProvider();
		if (sp != null) {
			w = Math.max(w, sp.getMinSize().getWidth());
			h = Math.max(h, sp.getMinSize().getHeight());
		}
		return new Dimension((int) Math.ceil(w), (int) Math.ceil(h));
	}

	/** The box around the members of the group node grown by the insets, or null without members. */
	public Rectangle2D computeBounds(Bounds bounds) {
		GraphModel model = getModel(bounds);
		Node v = bounds.getNode();
		if (model == null || !model.isGroupNode(v)) {
			return null;
		}
		boolean labels = bounds instanceof LabelledNode && ((LabelledNode) bounds).isConsiderLabels();
		Rectangle2D r = null;
		for (NodeIterator it = model.getChildren(v); it.ok(); it.next()) {
			Bounds b = ((Graph) v.getGraph()).getNodeRealizer(it.node());
			Rectangle2D c = labels ? b.getBounds() : b.getBoundsRect();
			if (r == null) {
				r = c;
			} else {
				r.add(c);
			}
		}
		if (r != null) {
			Insets2 i = insets(bounds);
			r.setRect(r.getX() - i.left, r.getY() - i.top, r.getWidth() + i.left + i.right, r.getHeight() + i.top + i.bottom);
		}
		return r;
	}

	public void layoutItem(Bounds bounds) {
		if (!(bounds instanceof ResizableShape) || !((ResizableShape) bounds).isEnabled()) {
			return;
		}
		ResizableShape shape = (ResizableShape) bounds;
		shape.setDirty(false);
		Dimension2D min = minimumSize(shape);
		Rectangle2D r = shape.isAutoSize() ? null : computeBounds(shape);
		if (r == null) {
			if (isActive()) {
				shape.setSize(Math.max(shape.getPreferredWidth(), min.getWidth()), Math.max(shape.getPreferredHeight(), min.getHeight()));
			}
			return;
		}
		shape.setBounds(r.getX(), r.getY(), Math.max(r.getWidth(), min.getWidth()), Math.max(r.getHeight(), min.getHeight()));
	}
}
