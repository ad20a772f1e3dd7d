package app.graph.view;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;

/**
 * The handle of a {@link ResizableShape} while a {@link LayoutContext} is active. Unlocking a dirty
 * shape fits it to its content at once.
 */
final class HandleImpl implements ShapeHandle {

	private final ResizableShape shape;

	HandleImpl(ResizableShape shape) {
		this.shape = shape;
	}

	public void setLocked(boolean locked) {
		shape.setLocked(locked);
		if (!locked && shape.isDirty() && LayoutContext.current != null) {
			LayoutContext.current.update(shape);
		}
	}

	public boolean isDirty() {
		return shape.isDirty();
	}

	public boolean isEnabled() {
		return shape.isEnabled();
	}

	public void setDirty(boolean dirty) {
		shape.setDirty(dirty);
	}

	public Rectangle2D getBounds() {
		return new Rectangle2D.Double(ResizableShape.getBaseX(shape), ResizableShape.getOffsetY(shape),
				ResizableShape.getScaleX(shape), ResizableShape.getSpanY(shape));
	}

	public Insets2 getMargin() {
		return shape.getMargin();
	}

	/** Takes the margin without fitting the shape again. */
	public void setMargin(Insets2 m) {
		ResizableShape.setMarginTop(shape, m.top);
		ResizableShape.setMarginLeft(shape, m.left);
		ResizableShape.setMarginBottom(shape, m.bottom);
		ResizableShape.setMarginRight(shape, m.right);
	}

	public Rectangle2D getContentBounds() {
		Rectangle2D r = getBounds();
		Insets2 m = shape.getMargin(), p = shape.getPadding();
		double left = m.left + p.left, top = m.top + p.top;
		return new Rectangle2D.Double(r.getX() + left, r.getY() + top, r.getWidth() - left - m.right - p.right,
				r.getHeight() - top - m.bottom - p.bottom);
	}
}
