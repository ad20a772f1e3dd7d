package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An edge realizer whose path, bend handling and painting come from a named configuration of the
 * {@link StyleRegistry} (see {@link #getFactory}); a slot the configuration leaves empty falls
 * back to the plain edge. It carries user data and named style properties.
 */
public class ContextRegistry extends EdgeStyle {
	private static final StyleRegistry FACTORY = new StyleRegistry((ConstructorAccess) null);
	private EditorContext context = FACTORY.getDefaultContext();
	private String configuration;
	private Object userData;
	private final Map properties = new HashMap();

	public ContextRegistry() {
	}

	public ContextRegistry(EdgeStyle r) {
		super(r);
		if (r instanceof ContextRegistry) {
			ContextRegistry c = (ContextRegistry) r;
			context = c.context;
			configuration = c.configuration;
			userData = c.userData;
			properties.putAll(c.properties);
		}
	}

	public static StyleRegistry getFactory() {
		return FACTORY;
	}

	/**
	 * Takes the configuration registered under the given name. A name that is not registered is
	 * kept, so that it is written back, while the default configuration works in its place.
	 */
	public void setConfiguration(String name) {
		configuration = name;
		if (FACTORY.getContextNames().contains(name)) {
			FACTORY.activate(this, name);
		} else if (context != FACTORY.getDefaultContext()) {
			context = FACTORY.getDefaultContext();
			refresh();
		}
	}

	public String getConfiguration() {
		return configuration;
	}

	public void setUserData(Object o) {
		userData = o;
	}

	public Object getUserData() {
		return userData;
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	/** The style properties as Map.Entry objects. */
	public Set getStyleProperties() {
		return properties.entrySet();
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
