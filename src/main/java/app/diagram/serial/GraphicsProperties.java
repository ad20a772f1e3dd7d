package app.diagram.serial;

import app.collections.Log;
import app.diagram.ColorCodec;
import app.geom.Insets2;
import app.graph.view.ResizableShape;
import app.table.BaseShape;
import app.table.Bounds;
import app.table.DropShadowable;
import app.table.ImageNode;
import app.table.LineStyle;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Parses the "graphics" element of a node, as ShapeWriter writes it, into a new node realizer: a
 * BaseShape when a custom configuration is named (a ResizableShape for a group shape), an
 * ImageNode when an image is given, else a DropShadowable. A missing width or height is
 * {@link #defaultSize} when that is set.
 */
public class GraphicsProperties extends AttributeParser {

	static final List SHAPE_NAMES = Arrays.asList("rectangle", "roundrectangle", "ellipse", "parallelogram", "hexagon",
			"triangle", "rectangle3d", "octagon", "diamond", "trapezoid", "trapezoid2");

	Double defaultSize;
	private Bounds realizer;
	private final EdgeGraphicsHandler values = new EdgeGraphicsHandler();
	private final StylePropertiesHandler styles = new StylePropertiesHandler(values);

	public GraphicsProperties() {
		addChild("styleproperties", styles);
	}

	public void reset() {
		super.reset();
		realizer = null;
	}

	public void finish() {
		if (attributes.containsKey("customconfiguration")) {
			BaseShape shape = getBoolean("group") ? groupShape() : new BaseShape();
			try {
				shape.setConfiguration(getString("customconfiguration"));
			} catch (IllegalArgumentException e) {
				Log.warn(e.getMessage());
			}
			if (attributes.containsKey("userdata") && attributes.containsKey("userdataclass")) {
				try {
					shape.setUserData(values.parseUserData(getString("userdata"), getString("userdataclass")));
				} catch (Exception | LinkageError e) {
					Log.warn("Could not parse userdata " + getString("userdata") + " [" + getString("userdataclass") + "] " + e);
				}
			}
			styles.applyProperties(shape);
			realizer = shape;
		} else if (attributes.containsKey("image")) {
			ImageNode image = new ImageNode();
			try {
				image.setImageUrl(new URL(getString("image")));
			} catch (MalformedURLException e) {
				Log.warn("Could not read image " + e);
			}
			image.setAlphaImage(getBoolean("alphaImage"));
			realizer = image;
		} else {
			DropShadowable shape = new DropShadowable();
			shape.setShapeType((byte) Math.max(0, SHAPE_NAMES.indexOf(getString("type"))));
			if (attributes.containsKey("dropShadowColor")) {
				shape.setDropShadowColor(ColorCodec.decodeColor(getString("dropShadowColor")));
				shape.setDropShadowOffset(getDouble("dropShadowOffsetX"), getDouble("dropShadowOffsetY"));
			}
			realizer = shape;
		}
		realizer.setBounds(getDouble("x"), getDouble("y"), getDoubleOrDefault("w", defaultSize != null ? defaultSize : realizer.getWidth()),
				getDoubleOrDefault("h", defaultSize != null ? defaultSize : realizer.getHeight()));
		if (attributes.containsKey("fill") || getIntOrDefault("hasFill", 1) == 0) {
			realizer.setFillColor(attributes.containsKey("fill") ? ColorCodec.decodeColor(getString("fill")) : null);
		}
		if (attributes.containsKey("fill2")) {
			realizer.setFillColor2(ColorCodec.decodeColor(getString("fill2")));
		}
		if (attributes.containsKey("outline") || getIntOrDefault("hasOutline", 1) == 0) {
			realizer.setLineColor(attributes.containsKey("outline") ? ColorCodec.decodeColor(getString("outline")) : null);
		}
		realizer.setLineStyle(LineStyle.getInstance(getIntOrDefault("outlineWidth", 1), EdgeGraphicsHandler.parseLineStyle(getString("outlineStyle"))));
	}

	/** The group shape with the state ShapeWriter writes for it. */
	private ResizableShape groupShape() {
		ResizableShape s = new ResizableShape();
		s.setPreferredWidth(getDoubleOrDefault("closedWidth", s.getPreferredWidth()));
		s.setPreferredHeight(getDoubleOrDefault("closedHeight", s.getPreferredHeight()));
		s.setAutoSize(getBoolean("autoResize"));
		s.setMargin(new Insets2(getDouble("minimalInsetTop"), getDouble("minimalInsetLeft"), getDouble("minimalInsetBottom"), getDouble("minimalInsetRight")));
		s.setCollapsed(getBoolean("closed"));
		return s;
	}

	public Bounds getRealizer() {
		return realizer;
	}
}
