package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * An edge realizer whose path, bend handling and painting come from a named configuration of the
 * {@link StyleRegistry} (see {@link #getFactory}); a slot the configuration leaves empty falls
 * back to the plain edge.
 */
public class ContextRegistry extends EdgeStyle {
	private static final StyleRegistry FACTORY = new StyleRegistry((ConstructorAccess) null);
	private EditorContext context = FACTORY.getDefaultContext();

	public ContextRegistry() {
	}

	public ContextRegistry(EdgeStyle r) {
		super(r);
		if (r instanceof ContextRegistry) {
			context = ((ContextRegistry) r).context;
		}
	}

	public static StyleRegistry getFactory() {
		return FACTORY;
	}

	/** Takes the configuration registered under the given name. */
	public void setConfiguration(String name) {
		FACTORY.activate(this, name);
	}

	public String getConfiguration() {
		return context.name;
	}

	static EditorContext getContext(ContextRegistry r) {
		return r.context;
	}

	static void setContext(ContextRegistry r, EditorContext c) {
		r.context = c;
	}

	public EdgeStyle createSibling(EdgeStyle r) {
		return new ContextRegistry(r);
	}

	protected byte computeSegmentType(Point2D start, Point2D end) {
		return context.handleSet.computeSnap(this, points, path, start, end);
	}

	public PathPoint addPoint(double x, double y, PathPoint ref, int way) {
		return context.bendHandler.findNearest(this, points, x, y, ref, way);
	}

	public PathPoint removePoint(PathPoint p) {
		return context.bendHandler.findEndpoint(this, points, p);
	}

	protected void paintShape(Graphics2D g) {
		if (context.pathRenderer == null) {
			super.paintShape(g);
		} else {
			context.pathRenderer.render(this, points, getShape(), g, isSelected());
		}
	}
}
