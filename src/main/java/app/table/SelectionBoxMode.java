package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Drags a box over the view and selects what it touches; with shift the old selection stays.
 * While dragged, the box is one of the view's drawables.
 */
public class SelectionBoxMode extends Tool implements Paintable {

	private double startX, startY;
	private Rectangle2D.Double box;

	public SelectionBoxMode() {
	}

	public SelectionBoxMode(ToolContext context) {
		super(context);
	}

	public void mousePressed(double x, double y) {
		startX = x;
		startY = y;
		box = new Rectangle2D.Double(x, y, 0, 0);
		view.addDrawable(this);
	}

	public void mouseDragged(double x, double y) {
		if (box != null) {
			box.setFrameFromDiagonal(startX, startY, x, y);
			view.updateView();
		}
	}

	public void mouseReleased(double x, double y) {
		if (box != null) {
			mouseDragged(x, y);
			view.removeDrawable(this);
			Rectangle2D.Double b = box;
			box = null;
			zoomToBox(b, isShiftDown());
			view.updateView();
		}
	}

	/** Acts on the box, in graph coordinates; by default hands it to {@link #selectionBoxAction}. */
	protected void zoomToBox(Rectangle2D.Double box, boolean shift) {
		selectionBoxAction(box.getBounds(), shift);
	}

	/** Selects the nodes and bends in the box, after clearing the selection unless shift is down. */
	protected void selectionBoxAction(Rectangle box, boolean shift) {
		if (!shift) {
			getGraph().unselectAll();
		}
		getGraph().fitToRectangle(box);
	}

	public void paint(Graphics2D g) {
		if (box != null) {
			g.setColor(new Color(0, 0, 255, 40));
			g.fill(box);
			g.setColor(Color.blue);
			g.draw(box);
		}
	}

	public Rectangle getBounds() {
		return box == null ? new Rectangle(0, 0, -1, -1) : box.getBounds();
	}
}
