package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Paints the soft shadow of a box: the box moved by the shadow width, with its border fading out
 * over that width. One instance per thread lives in {@link Scratch}.
 */
final class PaintStyle {

	static final Color DEFAULT_COLOR = new Color(0, 0, 0, 64);
	static final Color DEFAULT_SHADOW_COLOR = new Color(0, 0, 0, 96);

	private Color color = DEFAULT_COLOR;
	private double width = 3;

	/** Whether a shadow is wanted for the visible node on g. */
	static boolean shouldPaint(Bounds b, Graphics2D g, boolean wanted) {
		return wanted && b.isVisible() && RenderHints.isShadowPaintingEnabled(g);
	}

	static boolean isVisible(Bounds b, Graphics2D g, boolean wanted) {
		return shouldPaint(b, g, wanted);
	}

	void setColor(Color c) {
		color = c;
	}

	Color getColor() {
		return color;
	}

	void setStrokeWidth(double w) {
		width = w;
	}

	void setOffset(double w) {
		setStrokeWidth(w);
	}

	void fillRect(Graphics2D g, float x, float y, float w, float h) {
		paint(g, x, y, w, h);
	}

	void paint(Graphics2D g, double x, double y, double w, double h) {
		if (color == null || width <= 0) {
			return;
		}
		Color old = g.getColor();
		int steps = (int) Math.ceil(width);
		int a = color.getAlpha() / steps;
		g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(a, 1)));
		RoundRectangle2D.Double r = new RoundRectangle2D.Double();
		for (int i = steps; i > 0; i--) {
			double d = width * i / steps - width / 2;
			r.setRoundRect(x + width - d, y + width - d, w + 2 * d, h + 2 * d, 2 * i, 2 * i);
			g.fill(r);
		}
		g.setColor(old);
	}
}
