package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.view.GraphModel;

/**
 * Pastes the graphs dropped on a view ({@link ShapeTransferable}s, as {@link RealizerDragSource}
 * drags them) centred at the drop point. While a drag is over the view, the innermost group node
 * under the pointer is outlined by a {@link DropTargetLayer}.
 */
public class DropTargetOwner extends DropTargetAdapter {

	private final GraphView view;
	private final DropTargetLayer layer = new DropTargetLayer(this);
	private Point2D point;

	public DropTargetOwner(GraphView view) {
		this.view = view;
	}

	/** Makes the view a drop target handled by this. */
	public void install() {
		new DropTarget(view, DnDConstants.ACTION_COPY_OR_MOVE, this);
	}

	Graph graph() {
		return view.getGraph();
	}

	static Graph graphOf(DropTargetOwner o) {
		return o.graph();
	}

	static Point2D pointOf(DropTargetOwner o) {
		return o.point;
	}

	/** The innermost group node at p, or null. */
	Object getGroupingDropTarget(Graph g, Point2D p) {
		GraphModel m = GraphModel.forGraph(g);
		Node found = null;
		for (NodeIterator i = g.nodes(); p != null && m != null && i.ok(); i.next()) {
			Node v = i.node();
			if (m.isGroupNode(v) && g.getNodeRealizer(v).contains(p.getX(), p.getY()) && (found == null || m.depth(v) > m.depth(found))) {
				found = v;
			}
		}
		return found;
	}

	/** A frame around the node. */
	Area boundsOf(Bounds r) {
		Rectangle2D b = r.getBoundingBox();
		Area a = new Area(new Rectangle2D.Double(b.getX() - 4, b.getY() - 4, b.getWidth() + 8, b.getHeight() + 8));
		a.subtract(new Area(b));
		return a;
	}

	void paintDropTarget(Graphics2D g, Bounds r) {
		g.setColor(Color.orange);
		g.fill(boundsOf(r));
	}

	private void moveTo(Point p) {
		point = new Point2D.Double(view.toWorldX(p.x), view.toWorldY(p.y));
		view.updateView();
	}

	public void dragEnter(DropTargetDragEvent e) {
		view.addDrawable(layer);
		moveTo(e.getLocation());
	}

	public void dragOver(DropTargetDragEvent e) {
		moveTo(e.getLocation());
	}

	public void dragExit(DropTargetEvent e) {
		point = null;
		view.removeDrawable(layer);
	}

	public void drop(DropTargetDropEvent e) {
		moveTo(e.getLocation());
		Point2D p = point;
		dragExit(e);
		try {
			e.acceptDrop(DnDConstants.ACTION_COPY);
			drop((Graph) e.getTransferable().getTransferData(ShapeClipboard.getFlavor()), p);
			e.dropComplete(true);
		} catch (Exception x) {
			e.dropComplete(false);
		}
	}

	/** Pastes c into the view's graph with the centre of c at p. */
	public void drop(Graph c, Point2D p) {
		Rectangle2D b = c.getBounds();
		ShapeClipboard.paste(graph(), c, p.getX() - b.getCenterX(), p.getY() - b.getCenterY());
		view.updateView();
	}
}
