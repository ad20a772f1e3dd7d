package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * The default node realizer: one of the {@link ShapePainter} shapes, optionally with a drop shadow.
 */
public class DropShadowable extends Bounds {

	private byte shapeType;
	private Color shadowColor;
	private double shadowX = 3, shadowY = 3;
	private final ShapePainter painter = new ShapePainter();

	public DropShadowable() {
	}

	public DropShadowable(Bounds r) {
		super(r);
		if (r instanceof DropShadowable) {
			DropShadowable d = (DropShadowable) r;
			shapeType = d.getLayer();
			shadowColor = d.shadowColor;
			shadowX = d.shadowX;
			shadowY = d.shadowY;
		}
	}

	public Bounds copyWith(Bounds r) {
		return new DropShadowable(r);
	}

	/** Sets the shape, one of the ShapePainter.SHAPE_ codes. */
	public void setLayer(byte type) {
		shapeType = type;
	}

	public byte getLayer() {
		return shapeType;
	}

	public void setShapeType(byte type) {
		setLayer(type);
	}

	public byte getShapeType() {
		return getLayer();
	}

	public void setDropShadowColor(Color c) {
		shadowColor = c;
	}

	public Color getDropShadowColor() {
		return shadowColor;
	}

	public void setDropShadowOffset(double dx, double dy) {
		shadowX = dx;
		shadowY = dy;
	}

	public double getDropShadowOffsetX() {
		return shadowX;
	}

	public double getDropShadowOffsetY() {
		return shadowY;
	}

	Shape createShape() {
		painter.setShapeType(getLayer());
		return painter.getShape(this);
	}

	protected void drawShape(Graphics2D g) {
		Shape s = createShape();
		if (shadowColor != null && !isHidden()) {
			g.translate(shadowX, shadowY);
			g.setColor(shadowColor);
			g.fill(s);
			g.translate(-shadowX, -shadowY);
		}
		if (getFillColor() != null) {
			g.setPaint(getFillColor2() == null ? getFillColor() : new java.awt.GradientPaint((float) getX(), (float) getY(), getFillColor(), (float) (getX() + getWidth()), (float) (getY() + getHeight()), getFillColor2()));
			g.fill(s);
		}
		if (getLineColor() != null) {
			g.setColor(getLineColor());
			g.setStroke(getStyle());
			g.draw(s);
		}
	}

	public boolean contains(double px, double py) {
		return getLayer() == ShapePainter.SHAPE_RECTANGLE ? super.contains(px, py) : createShape().contains(px, py);
	}
}
