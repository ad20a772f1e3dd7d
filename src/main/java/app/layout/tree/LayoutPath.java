package app.layout.tree;

import app.geom.Anchor;
import app.graph.Node;
import app.layout.LayoutGraph;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A subtree in a {@link PathLayout}: its root, the paths appended to it, a reference point that
 * the parent is aligned with, and the link point where the edge from the parent ends. The x
 * coordinates of both points are graph coordinates; their y coordinates are measured from the
 * top of the row of the root.
 */
public class LayoutPath {
	private final LayoutGraph graph;
	private final Node root;
	final double rowTop;
	private final List<LayoutPath> parts = new ArrayList<>();
	private double x;
	private double y;
	double linkX;
	double linkY;

	/** The path of the root alone, referenced at its centre and linked at the middle of its top side. */
	LayoutPath(LayoutGraph graph, Node root, double rowTop) {
		this.graph = graph;
		this.root = root;
		this.rowTop = rowTop;
		x = linkX = graph.getX(root) + graph.getWidth(root) / 2;
		y = graph.getY(root) + graph.getHeight(root) / 2 - rowTop;
		linkY = graph.getY(root) - rowTop;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/** Sets the reference point and the link point; no node moves. */
	public void setCoordinates(double x, double y, double linkX, double linkY) {
		this.x = x;
		this.y = y;
		this.linkX = linkX;
		this.linkY = linkY;
	}

	/** The bounding box of all nodes of the path. */
	public Rectangle2D getBounds() {
		Rectangle2D r = new Rectangle2D.Double(graph.getX(root), graph.getY(root), graph.getWidth(root), graph.getHeight(root));
		for (LayoutPath p : parts) {
			r.add(p.getBounds());
		}
		return r;
	}

	/**
	 * The profile of the path on one side (0 north, 1 east, 2 south, 3 west), built from the boxes
	 * of its nodes: north and west reach the least coordinate, east and south the greatest.
	 */
	public Anchor anchor(int side) {
		Anchor a = new Anchor();
		addTo(a, side);
		return a;
	}

	private void addTo(Anchor a, int side) {
		double x0 = graph.getX(root), y0 = graph.getY(root);
		double x1 = x0 + graph.getWidth(root), y1 = y0 + graph.getHeight(root);
		switch (side) {
			case 0: a.addMinSegment(x0, x1, y0); break;
			case 1: a.addMaxSegment(y0, y1, x1); break;
			case 2: a.addMaxSegment(x0, x1, y1); break;
			default: a.addMinSegment(y0, y1, x0);
		}
		for (LayoutPath p : parts) {
			p.addTo(a, side);
		}
	}

	/** Moves all nodes of the path and both of its points. */
	public void translate(double dx, double dy) {
		graph.setLocation(root, graph.getX(root) + dx, graph.getY(root) + dy);
		x += dx;
		y += dy;
		linkX += dx;
		linkY += dy;
		for (LayoutPath p : parts) {
			p.translate(dx, dy);
		}
	}

	/** Makes the other path a part of this one, so that it moves with it. */
	public void append(LayoutPath other) {
		parts.add(other);
	}
}
