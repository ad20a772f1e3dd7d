package app.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.geom.Point;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.NodeList;

/**
 * Moves the selected nodes and bends of the graph with the mouse. The moved nodes snap to the lines
 * of the other nodes ({@link SnapLineFactory}) and, with the grid on, to the grid.
 */
public class DragMode extends Tool {

	private double startX, startY, lastX, lastY;
	private boolean dragging, moved;
	private final SnapLineFactory factory = new SnapLineFactory();
	private InteractionManager snaps;
	private GridSnapper grid;
	private Rectangle2D box;
	private List lines;
	private Paintable guide;

	public DragMode() {
	}

	public DragMode(ToolContext context) {
		super(context);
	}

	public void mousePressed(double x, double y) {
		startX = lastX = x;
		startY = lastY = y;
		dragging = true;
		moved = false;
	}

	public void mouseDragged(double x, double y) {
		if (dragging) {
			if (!moved && (x != lastX || y != lastY)) {
				moved = true;
				backup(getGraph());
				startSnapping(getGraph());
			}
			if (moved && box != null) {
				Point p = snap(x, y);
				x = p.x;
				y = p.y;
			}
			onDrag(x - lastX, y - lastY, x, y);
			lastX = x;
			lastY = y;
			view.updateView();
		}
	}

	public void mouseReleased(double x, double y) {
		if (dragging) {
			mouseDragged(x, y);
			dragging = false;
			onDragFinished(lastX - startX, lastY - startY, x, y);
			end();
		}
	}

	/** Puts the moved selection back where the move began and ends the move. */
	public void cancel() {
		if (dragging) {
			dragging = false;
			onDrag(startX - lastX, startY - lastY, startX, startY);
			end();
		}
	}

	private void end() {
		if (moved) {
			getGraph().firePostEvent();
		}
		if (snaps != null) {
			snaps.reset();
		}
		view.removeDrawable(guide);
		view.updateView();
	}

	/** Reports the selection to the graph's model listener (an undo history) before it moves. */
	private static void backup(Graph g) {
		g.firePreEvent();
		g.fireNodesChanged(g.getSelectedNodes());
		Set edges = new LinkedHashSet();
		for (PointIterator i = g.getSelectedEdgeCursor(); i.ok(); i.next()) {
			edges.add(i.getItems().getOwner());
		}
		g.fireEdgesChanged(new EdgeList(edges).edges());
	}

	/** Collects the lines of the nodes that stay and shows the snaps in the view. */
	private void startSnapping(Graph g) {
		NodeList nodes = new NodeList(g.getSelectedNodes());
		box = null;
		for (Object n : nodes) {
			Rectangle2D b = g.getNodeRealizer((Node) n).getBoundingBox();
			box = box == null ? b : box.createUnion(b);
		}
		if (box != null) {
			snaps = new InteractionManager(view);
			List fixed = new ArrayList();
			snaps.collectVisible(nodes, fixed);
			factory.collect(g, fixed, lines = new ArrayList(), new ArrayList());
			grid = new GridSnapper(new Point(box.getX() - startX, box.getY() - startY), 0, 0);
			view.addDrawable(snaps.getPainter());
		}
	}

	/** The pointer moved so that the moved nodes meet the grid and the nearest line within 5 pixels. */
	private Point snap(double x, double y) {
		Point mouse = new Point(x, y);
		if (view.isGridEnabled()) {
			Point off = grid.gridOffset(view.getGridSize(), x, y);
			x += off.x;
			y += off.y;
		}
		double tolerance = 5 / view.getScale(), dx = x - startX, dy = y - startY;
		List rules = new ArrayList();
		for (Object o : lines) {
			CrossLine l = (CrossLine) o;
			double d = l.getPoint().x - dx - (l.getSide() == 4 ? box.getMinX() : l.getSide() == 8 ? box.getMaxX() : box.getCenterX());
			if (Math.abs(d) < tolerance && l.getStart() < box.getMaxY() + dy && l.getEnd() > box.getMinY() + dy) {
				rules.add(Snap.create(tolerance - Math.abs(d), l, true, x + d));
			}
		}
		Point p = snaps.applyHandlers(rules, new Point(x, y));
		view.removeDrawable(guide);
		factory.setCurrentPoint(p);
		guide = new MeasureLinePainter(factory, mouse);
		if (!rules.isEmpty()) {
			view.addDrawable(guide);
		}
		return p;
	}

	/** Moves the selection by (dx, dy); (x, y) is the pointer. */
	protected void onDrag(double dx, double dy, double x, double y) {
		Graph g = getGraph();
		g.moveNodes(g.getSelectedNodes(), dx, dy);
		g.moveBends(g.getSelectedEdgeCursor(), dx, dy);
	}

	/** Called once the move ends, with the whole move (dx, dy). */
	protected void onDragFinished(double dx, double dy, double x, double y) {
	}
}
