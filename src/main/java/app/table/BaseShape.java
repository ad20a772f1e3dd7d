package app.table;

import app.geom.Point;
import app.layout.LabelLayoutFactory;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A node realizer whose painting, hit tests, bounds and layer come from a named configuration of
 * the {@link GenericNodeRealizer} registry. A slot the configuration leaves empty falls back to
 * the plain box.
 */
public class BaseShape extends Bounds {

	NodeConfig config;
	private Map properties;
	private Object userData;
	protected LabelLayoutFactory editor;

	public BaseShape() {
		config = GenericNodeRealizer.getFactory().getDefault();
	}

	public BaseShape(Bounds r) {
		super(r);
		if (r instanceof BaseShape) {
			BaseShape b = (BaseShape) r;
			config = b.config;
			properties = b.properties == null ? null : new HashMap(b.properties);
			userData = b.userData;
		} else {
			config = GenericNodeRealizer.getFactory().getDefault();
		}
	}

	/** The registry whose map {@link GenericNodeRealizer#getHandlerMap()} names the handlers of a configuration. */
	public static GenericNodeRealizer createHelper() {
		return GenericNodeRealizer.getFactory();
	}

	/** Takes the configuration and the properties of the given shape. */
	protected void copyFrom(BaseShape b) {
		config = b.config;
		properties = b.properties == null ? null : new HashMap(b.properties);
	}

	public Bounds copyWith(Bounds r) {
		return new BaseShape(r);
	}

	/** Applies the configuration registered under the given name. */
	public void setConfiguration(String name) {
		GenericNodeRealizer.getFactory().applyConfig(this, name);
	}

	public String getCustomConfiguration() {
		return config.name;
	}

	/** Called after a configuration was applied. */
	public void configurationChanged() {
	}

	public void setProperty(String key, Object value) {
		if (properties == null) {
			properties = new HashMap();
		}
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties == null ? null : properties.get(key);
	}

	/** The style properties as Map.Entry objects. */
	public Set getStyleProperties() {
		return properties == null ? Collections.emptySet() : properties.entrySet();
	}

	public void setUserData(Object o) {
		userData = o;
	}

	public Object getUserData() {
		return userData;
	}

	public Object getStyleProperty(String key) {
		return getProperty(key);
	}

	public Object lookup(String key) {
		return getProperty(key);
	}

	/** What a painter of the shape draws: the shape itself. */
	public Object getPainterContext() {
		return this;
	}

	/** Centres the node on p. */
	public void setPosition(Point p) {
		setCenter(p.x, p.y);
	}

	public NodePort getPort(int i) {
		return getItem(i);
	}

	public String getText() {
		return getLabelText();
	}

	public void setText(Object text) {
		setText((String) text);
	}

	public void setFrame(double x, double y, double w, double h) {
		setBounds(x, y, w, h);
	}

	public SizeProvider getSizeProvider() {
		return config.sizeConstraints;
	}

	protected void drawShape(Graphics2D g) {
		if (config.paintHandler == null) {
			paintSloppy(g);
		}
	}

	public void paint(Graphics2D g) {
		if (config.paintHandler == null) {
			super.paint(g);
		} else if (isVisible()) {
			config.paintHandler.paintBackground(this, g);
		}
	}

	public void paintSloppy(Graphics2D g) {
		if (config.paintHandler == null) {
			super.paintSloppy(g);
		} else if (isVisible()) {
			config.paintHandler.paintForeground(this, g);
		}
	}

	public boolean contains(double x, double y) {
		return config.hitTester == null ? super.contains(x, y) : config.hitTester.containsPoint(this, x, y);
	}

	public boolean hitTestLine(double ax, double ay, double bx, double by, Point2D result) {
		return config.impactHandler == null ? super.hitTestLine(ax, ay, bx, by, result) : config.impactHandler.findIntersection(this, ax, ay, bx, by, result);
	}

	public void extendBounds(Rectangle2D r) {
		refreshBounds(r);
	}

	/** Adds the bounds of the node to r, through the configuration's bounds callback if it has one. */
	public void refreshBounds(Rectangle2D r) {
		if (config.boundsCallback == null) {
			super.extendBounds(r);
		} else {
			config.boundsCallback.extendBounds(this, r);
		}
	}

	public byte getPriority() {
		return config.byteAttribute == null ? super.getPriority() : config.byteAttribute.getFlag(this);
	}

	public void setLayerFlag(byte l, boolean fire) {
		if (config.byteAttribute == null) {
			super.setLayerFlag(l, fire);
		} else {
			config.byteAttribute.setFlag(this, l);
		}
	}
}
