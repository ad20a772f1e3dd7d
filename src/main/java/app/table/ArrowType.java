package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The decoration at an end of an edge. Its shape is given with the tip at the origin and the
 * edge coming in from the negative x side.
 */
public final class ArrowType {

	private static final Map BY_NAME = new LinkedHashMap();

	public static final ArrowType NONE = new ArrowType("none", null, 0);
	public static final ArrowType STANDARD = new ArrowType("standard", poly(0, 0, -12, -5, -9, 0, -12, 5), 1);
	public static final ArrowType DELTA = new ArrowType("delta", poly(0, 0, -11, -5, -11, 5), 1);
	public static final ArrowType WHITE_DELTA = new ArrowType("white_delta", poly(0, 0, -11, -5, -11, 5), 2);
	public static final ArrowType DIAMOND = new ArrowType("diamond", poly(0, 0, -7, -4, -14, 0, -7, 4), 1);
	public static final ArrowType WHITE_DIAMOND = new ArrowType("white_diamond", poly(0, 0, -7, -4, -14, 0, -7, 4), 2);
	public static final ArrowType SHORT = new ArrowType("short", poly(0, 0, -7, -4, -5, 0, -7, 4), 1);
	public static final ArrowType PLAIN = new ArrowType("plain", open(-10, -5, 0, 0, -10, 5), 0);
	public static final ArrowType CONCAVE = new ArrowType("concave", poly(0, 0, -12, -6, -8, 0, -12, 6), 1);
	public static final ArrowType CONVEX = new ArrowType("convex", poly(0, 0, -8, -6, -12, 0, -8, 6), 1);
	public static final ArrowType CIRCLE = new ArrowType("circle", new Ellipse2D.Double(-10, -5, 10, 10), 1);
	public static final ArrowType TRANSPARENT_CIRCLE = new ArrowType("transparent_circle", new Ellipse2D.Double(-10, -5, 10, 10), 2);
	public static final ArrowType DASH = new ArrowType("dash", new Line2D.Double(-4, -6, -4, 6), 0);
	public static final ArrowType SKEWED_DASH = new ArrowType("skewed_dash", new Line2D.Double(-7, 6, -1, -6), 0);
	public static final ArrowType T_SHAPE = new ArrowType("t_shape", new Line2D.Double(0, -6, 0, 6), 0);
	public static final ArrowType CROWS_FOOT_ONE = new ArrowType("crows_foot_one", new Line2D.Double(-6, -6, -6, 6), 0);
	public static final ArrowType CROWS_FOOT_MANY = new ArrowType("crows_foot_many", open(0, -6, -10, 0, 0, 6), 0);
	public static final ArrowType CROWS_FOOT_OPTIONAL = new ArrowType("crows_foot_optional", new Ellipse2D.Double(-16, -4, 8, 8), 2);
	public static final ArrowType CROWS_FOOT_ONE_OPTIONAL = new ArrowType("crows_foot_one_optional", join(CROWS_FOOT_ONE, CROWS_FOOT_OPTIONAL), 0);
	public static final ArrowType CROWS_FOOT_MANY_OPTIONAL = new ArrowType("crows_foot_many_optional", join(CROWS_FOOT_MANY, CROWS_FOOT_OPTIONAL), 0);
	public static final ArrowType CROWS_FOOT_ONE_MANDATORY = new ArrowType("crows_foot_one_mandatory", join(CROWS_FOOT_ONE, new Line2D.Double(-10, -6, -10, 6)), 0);
	public static final ArrowType CROWS_FOOT_MANY_MANDATORY = new ArrowType("crows_foot_many_mandatory", join(CROWS_FOOT_MANY, new Line2D.Double(-12, -6, -12, 6)), 0);

	private final String name;
	private final Shape shape;
	/** 0 drawn, 1 filled, 2 filled white and drawn. */
	private final int mode;

	private ArrowType(String name, Shape shape, int mode) {
		this.name = name;
		this.shape = shape;
		this.mode = mode;
		BY_NAME.put(name, this);
	}

	private static GeneralPath open(double... p) {
		GeneralPath g = new GeneralPath();
		g.moveTo((float) p[0], (float) p[1]);
		for (int i = 2; i < p.length; i += 2) {
			g.lineTo((float) p[i], (float) p[i + 1]);
		}
		return g;
	}

	private static GeneralPath poly(double... p) {
		GeneralPath g = open(p);
		g.closePath();
		return g;
	}

	private static GeneralPath join(Object a, Object b) {
		GeneralPath g = new GeneralPath(a instanceof ArrowType ? ((ArrowType) a).shape : (Shape) a);
		g.append(b instanceof ArrowType ? ((ArrowType) b).shape : (Shape) b, false);
		return g;
	}

	public String getName() {
		return name;
	}

	/** The arrow of the given name, or NONE for an unknown one. */
	public static ArrowType forName(String name) {
		ArrowType a = name == null ? null : (ArrowType) BY_NAME.get(name.toLowerCase());
		return a == null ? NONE : a;
	}

	/** Paints the arrow with its tip at (x, y), pointing along (dx, dy), in the colour of g. */
	public void paint(Graphics2D g, double x, double y, double dx, double dy) {
		if (shape == null || (dx == 0 && dy == 0)) {
			return;
		}
		AffineTransform t = AffineTransform.getTranslateInstance(x, y);
		t.rotate(dx, dy);
		Shape s = t.createTransformedShape(shape);
		if (mode == 2) {
			Color c = g.getColor();
			g.setColor(Color.white);
			g.fill(s);
			g.setColor(c);
		}
		if (mode == 1) {
			g.fill(s);
		}
		g.draw(s);
	}

	public String toString() {
		return name;
	}
}
