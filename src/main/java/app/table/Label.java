package app.table;

import app.geom.Point;
import app.geom.Rect;
import app.geom.OrientedBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * A text with an optional icon, placed relative to the node or edge that owns it. Its painter,
 * size layout, bounds and mouse handling come from its configuration, by default
 * {@link IconTextLayout}.
 */
public abstract class Label {

	public static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);

	public static final Insets defaultInsets = DEFAULT_INSETS;

	public static boolean HTML_ENABLED = true;

	public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	/** The configuration interfaces, in the order of the {@link ConfigEntry} slots. */
	static Class eoClass = FontSpec.class, fMClass = StrokeSpec.class, kJClass = CursorSpec.class, hAClass = LabelMouseHandler.class, ftClass;

	private static final Map DEFAULTS = new HashMap();

	static {
		DEFAULTS.put(FontSpec.class, IconTextLayout.INSTANCE);
		DEFAULTS.put(StrokeSpec.class, IconTextLayout.INSTANCE);
		DEFAULTS.put(CursorSpec.class, IconTextLayout.INSTANCE);
	}

	private static final ConfigEntry DEFAULT_ENTRY = new ConfigEntry(new HashMap(), DEFAULTS, "DEFAULT");

	private static final ConfigRegistry FACTORY = new ConfigRegistry(DEFAULTS);

	public String text = "";
	public Font font = DEFAULT_FONT;
	public Color textColor = Color.black;
	public Color backgroundColor;
	public Color lineColor;
	public Icon icon;
	public Insets insets;
	/** The measured lines: one {@link TextLine} or a list of them. */
	public Object lines;
	public double prefWidth, prefHeight;
	/** The space the text may take, set with the size. */
	public double wrapWidth, baseline;
	public boolean visible = true, underlined, measureText = true, justAdded = true;
	/** 0 left, 1 centre, 2 right. */
	public byte alignment = 1;
	/** Where the icon sits by the text: 2 above, 4 centre, 8 left, 16 right, 32 below, 64 behind. */
	public byte iconPosition = 8;
	public byte verticalPosition = 4;
	public byte iconTextGap = 4;
	public float rotation;
	/** How the size follows the content: 0 the content, 1 to 3 the node width, height or both, 4 fixed. */
	public byte model;
	public ConfigEntry configEntry;
	public Object userData;

	private boolean selected;
	private boolean sizeValid;
	protected double width, height;

	/** The registry of label configurations. */
	public static ConfigRegistry getFactory() {
		return FACTORY;
	}

	/** The class of the given name, or null when there is none. */
	static Class lookupClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	static FontRenderContext fontRenderContext() {
		return new FontRenderContext(null, true, true);
	}

	/** Whether the selection of the label shows on g. */
	static boolean selectedFor(Label l, Graphics2D g) {
		return l.isSelected() && !RenderHints.VALUE_SELECTION_PAINTING_OFF.equals(g.getRenderingHint(RenderHints.KEY_SELECTION_PAINTING));
	}

	/** The box of the label placed by its owner: anchor at the lower left of the upright box. */
	public abstract OrientedBox getShape();

	/** The model parameter that places the label on the given box. */
	public abstract Object stateOf(OrientedBox box);

	/** Places the label with the given model parameter. */
	public abstract void setState(Object state);

	/** The model parameter that places the label. */
	public abstract Object getParameter();

	/** The box of the label placed with the given model parameter. */
	public abstract OrientedBox shapeFor(Object param);

	/** The owner's graph, or null. */
	abstract Graph graph();

	/** A copy of the label for the given owner. */
	abstract Label copyTo(Object owner);

	void copyFrom(Label l) {
		text = l.text;
		font = l.font;
		textColor = l.textColor;
		backgroundColor = l.backgroundColor;
		lineColor = l.lineColor;
		icon = l.icon;
		insets = l.insets;
		prefWidth = l.prefWidth;
		prefHeight = l.prefHeight;
		visible = l.visible;
		underlined = l.underlined;
		alignment = l.alignment;
		iconPosition = l.iconPosition;
		verticalPosition = l.verticalPosition;
		iconTextGap = l.iconTextGap;
		rotation = l.rotation;
		model = l.model;
		configEntry = l.configEntry;
		userData = l.userData;
		width = l.width;
		height = l.height;
		lines = l.lines;
		sizeValid = l.sizeValid;
	}

	/** A copy of the current box. */
	public OrientedBox snapshot() {
		return new OrientedBox(getShape());
	}

	public Rect getBox() {
		return getShape().getBoundingBox();
	}

	public OrientedBox getBounds() {
		return getShape();
	}

	/** The upper left corner of the box. */
	public Point getLocation() {
		Rect r = getBox();
		return new Point(r.x, r.y);
	}

	public boolean contains(double x, double y) {
		return layout().containsPoint(this, x, y);
	}

	// text and look

	public void setText(String s) {
		String old = text;
		text = s == null ? "" : s;
		refresh();
		Graph g = graph();
		if (g != null) {
			g.fireGraphEvent(this, "text", old, text);
		}
	}

	public String getText() {
		return text;
	}

	public void setFont(Font f) {
		font = f;
		refresh();
	}

	public void setIcon(Icon i) {
		icon = i;
		refresh();
	}

	public Icon getIcon() {
		return icon;
	}

	public void setInsets(Insets i) {
		insets = i;
		refresh();
	}

	public Insets getInsets() {
		return insets;
	}

	public Insets getPadding() {
		return getInsets();
	}

	public byte getIconTextGap() {
		return iconTextGap;
	}

	public byte getIconPosition() {
		return iconPosition;
	}

	public byte getLayoutMode() {
		return model;
	}

	/** Sets how the size follows the content; see {@link #model}. */
	public void setPlacement(byte mode) {
		model = mode;
		refresh();
	}

	public void setAutoSizePolicy(byte mode) {
		setPlacement(mode);
	}

	public Font getFont() {
		return font;
	}

	public String getFontName() {
		return font.getName();
	}

	public int getFontSize() {
		return font.getSize();
	}

	public int getFontStyle() {
		return font.getStyle();
	}

	public void setFontSize(int size) {
		setFont(font.deriveFont((float) size));
	}

	public Color getTextColor() {
		return textColor;
	}

	public void setTextColor(Color c) {
		textColor = c;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color c) {
		backgroundColor = c;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public boolean isUnderlined() {
		return underlined;
	}

	public float getRotationAngle() {
		return rotation;
	}

	public byte getAlignment() {
		return alignment;
	}

	public byte getVerticalAlignment() {
		return verticalPosition;
	}

	public byte getTextPosition() {
		return iconPosition;
	}

	public Object getPainter() {
		return painter();
	}

	public Object getUserData() {
		return userData;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setSelected(boolean b) {
		if (b != selected) {
			selected = b;
			Graph g = graph();
			if (g != null) {
				g.fireSelectionEvent(this);
			}
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public void setConfiguration(String name) {
		getFactory().apply(this, name);
	}

	/** The name of the applied configuration; null for the default one. */
	public String getConfiguration() {
		return configEntry == null || configEntry == DEFAULT_ENTRY ? null : configEntry.name;
	}

	public void setLineColor(Color c) {
		lineColor = c;
	}

	public void setFontStyle(int style) {
		setFont(font.deriveFont(style));
	}

	public void setFontName(String name) {
		setFont(new Font(name, font.getStyle(), font.getSize()));
	}

	public void setAlignment(byte a) {
		alignment = a;
	}

	public void setRotationAngle(double a) {
		rotation = (float) a;
		refresh();
	}

	/** Where the text sits by the icon; see {@link #iconPosition}. */
	public void setHorizontalTextPosition(byte p) {
		iconPosition = p;
		refresh();
	}

	/** 1 top, 2 centre, 4 bottom. */
	public void setVerticalTextPosition(byte p) {
		verticalPosition = p;
		refresh();
	}

	public void setIconTextGap(byte gap) {
		iconTextGap = gap;
		refresh();
	}

	public void setUnderlinedText(boolean b) {
		underlined = b;
	}

	public boolean isUnderlinedText() {
		return underlined;
	}

	public void setUserData(Object o) {
		userData = o;
	}

	public byte getAutoSizePolicy() {
		return getLayoutMode();
	}

	public double getContentWidth() {
		return getWidth();
	}

	public double getContentHeight() {
		return getHeight();
	}

	/** Sets the placement model code; only node labels have one. */
	public void setModel(byte m) {
	}

	/** Sets the position within the placement model; only node labels have one. */
	public void setPosition(byte p) {
	}

	// configuration

	public ConfigEntry getDefaultConfigEntry() {
		return DEFAULT_ENTRY;
	}

	/** Called after the configuration changed. */
	public void configurationChanged() {
		sizeValid = false;
	}

	FontSpec painter() {
		return configEntry != null && configEntry.eoImpl != null ? (FontSpec) configEntry.eoImpl : IconTextLayout.INSTANCE;
	}

	StrokeSpec layout() {
		return configEntry != null && configEntry.fMImpl != null ? (StrokeSpec) configEntry.fMImpl : IconTextLayout.INSTANCE;
	}

	CursorSpec boundsProvider() {
		return configEntry != null && configEntry.kJImpl != null ? (CursorSpec) configEntry.kJImpl : IconTextLayout.INSTANCE;
	}

	// size

	/** Marks the size for measuring again. */
	public void refresh() {
		sizeValid = false;
	}

	/** Sets the size of the content, insets included, and stops the measuring. */
	public void setContentSize(double w, double h) {
		prefWidth = w;
		prefHeight = h;
		setSize(w, h);
		sizeValid = true;
	}

	public void setSize(double w, double h) {
		width = w;
		height = h;
		wrapWidth = w;
		baseline = h;
	}

	void validate() {
		if (!sizeValid) {
			sizeValid = true;
			if (model == 4) {
				setSize(prefWidth, prefHeight);
			} else {
				layout().computeSize(this, fontRenderContext());
			}
		}
		fit();
	}

	/** Adjusts the measured size to the owner, as {@link #model} asks. */
	void fit() {
	}

	public double getWidth() {
		validate();
		return width;
	}

	public double getHeight() {
		validate();
		return height;
	}

	/** Adds the box of the label to r. */
	public void addBounds(Rectangle2D r) {
		unionBounds(r);
	}

	public void unionBounds(Rectangle2D r) {
		boundsProvider().unionBounds(this, r);
	}

	// painting

	public void paint(Graphics2D g) {
		if (visible && (text.length() > 0 || icon != null)) {
			validate();
			painter().drawElement(this, g);
		}
	}

	/** Paints the box and the content into the given frame. */
	public void paintBox(Graphics2D g, double x, double y, double w, double h) {
		FontSpec p = painter();
		p.drawShape(this, g, x, y, w, h);
		p.paintFill(this, g, x, y, w, h);
	}
}
