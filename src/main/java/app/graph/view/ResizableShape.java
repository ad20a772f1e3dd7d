/*
 * Node shape that adds a base size, margin, padding and auto-size, collapsed, enabled and dirty
 * flags to BaseShape. While LayoutContext.current is set, the margin and padding setters,
 * refreshBounds and getBounds hand the shape to that context for an update, and getHandle serves a
 * cached HandleImpl. State is streamed behind a version byte, and package-level static helpers
 * read and write fields directly.
 */
package app.graph.view;

import app.table.BaseShape;
import app.table.Bounds;
import app.layout.LabelLayoutFactory;
import app.graph.view.HandlerRegistry;
import app.table.HashedNode;
import app.table.SizeProvider;
import app.table.CanvasBoundsProvider;
import app.table.HitTester;
import app.table.NodeSizeCallback;
import app.table.NodeSizer;
import app.table.PaintHandler;
import app.table.ShapeVisitor;
import app.table.ToolListener;

import app.geom.Insets2;
import app.io.InvalidDataException;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Node shape with a base size, a margin and a padding.
 *
 */
public class ResizableShape extends BaseShape implements Copyable
{
	/**
	 * Cleared by copyFrom while copying and then set to the source's value at the end.
	 */
	private boolean enabled = true;
	/**
	 * dirty is set by refreshBounds, setAutoSize and setCollapsed; getBounds checks it to decide
	 * whether the layout context must update the shape.
	 */
	private boolean autoSize, dirty;
	/**
	 * Base size, which becomes the frame size when auto-size is switched on.
	 */
	private double width = 100, height = 80;
	/**
	 * Margins start at 0 and padding at 15 on each side.
	 */
	private double marginTop, marginBottom, marginLeft, marginRight, paddingTop = 15, paddingBottom = 15, paddingLeft = 15, paddingRight = 15;
	/**
	 * repainting stops refreshBounds from re-entering while the layout context updates this shape.
	 */
	private boolean repainting, collapsed;
	/**
	 * Created lazily and discarded whenever getHandle runs without an active layout context.
	 */
	private HandleImpl handle;
	static Class classY;
	static Class classFf;
	static Class classKw;
	static Class classId;
	static Class classEm;
	static Class classD6;
	static Class classDz;
	private static final long hashKey = HashedNode.join(-2521937621301867911L,
			5422731198695596129L, null).next(152901853663848L);

	/**
	 * Creates a new object with default size (100.0, 80.0).
	 */
	public ResizableShape() {
		setEnabled(true);
	}

	/**
	 * Creates a new object initialized from the specified
	 * <code>boundsProvider</code>.
	 */
	public ResizableShape(Bounds boundsProvider) {
		super(boundsProvider);

		if (boundsProvider instanceof ResizableShape)
			copyFrom((ResizableShape)boundsProvider);
	}

	protected void copyFrom(BaseShape bp) {
		// If bp is not a ResizableShape the flag stays false; otherwise the last step takes the
		// source's value.
		setEnabled(false);

		super.copyFrom(bp);

		if (bp instanceof ResizableShape) {

			ResizableShape n = (ResizableShape)bp;

			// The margin and padding setters each ask an active layout context to update, so
			// copying can trigger layout work.
			setMargin(n.getMargin());
			setPadding(n.getPadding());
			setPreferredWidth(n.getPreferredWidth());
			setPreferredHeight(n.getPreferredHeight());
			// Runs after the base size is copied, so switching auto-size on clamps the copied size
			// rather than the defaults; an equal value changes nothing.
			setAutoSize(n.isAutoSize());
			setCollapsed(n.isCollapsed());
			setEnabled(n.isEnabled());
		}
	}

	/**
	 * Returns a map from node classes to the handlers used by this shape.
	 */
	public static Map createHandlerMap() {
		// The handler types are cached in static fields.
		long oldSize = hashKey ^ 0x286799409fcaL;

		// create returned Map
		Map oldShape = createHelper().getHandlerMap();

		// The map comes from the helper and is filled in place: size callback, sizer and canvas
		// bounds go to one DefaultHandler, while painting, tools, visitors and hit testing go to
		// one EventHandler over a new registry.
		HandlerRegistry registry = new HandlerRegistry();

		EventHandler hp = new EventHandler(registry);

		DefaultHandler h = new DefaultHandler();

		// put replaces any handler the helper already had for the same class.
		oldShape.put(classY == null ? (classY = NodeSizeCallback.class) : classY, h);

		oldShape.put(classFf == null ? (classFf =
				NodeSizer.class) : classFf, h);

		oldShape.put(classKw == null ? (classKw =
				CanvasBoundsProvider.class) : classKw, h);

		oldShape.put(classId == null ? (classId =
				PaintHandler.class) : classId, hp);

		oldShape.put(classEm == null ? (classEm =
				ToolListener.class) : classEm, hp);

		oldShape.put(classD6 == null ? (classD6 =
				ShapeVisitor.class) : classD6, hp);

		oldShape.put(classDz == null ? (classDz =
				HitTester.class) : classDz, hp);

		return oldShape;
	}

	/**
	 * Marks the object dirty and lets the active layout context update it
	 * before calling the super method.
	 */
	public void refreshBounds(Rectangle2D bounds) {

		// A nested call made during the context update returns at once and skips
		// super.refreshBounds.
		if (repainting)
			return;

		if (LayoutContext.current != null) {
			// The shape is marked dirty before the update, and the finally block resets the guard
			// even if update throws.
			setDirty(true);

			try {
				repainting = true;
				LayoutContext.current.update(this);
			}
			finally {
				repainting = false;
			}
		}

		super.refreshBounds(bounds);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	public boolean isAutoSize() {
		return autoSize;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean value) {
		this.dirty = value;
	}

	/**
	 * Returns the base width of the node.
	 */
	public double getPreferredWidth() {
		return width;
	}

	/**
	 * Sets the base width of the node.
	 */
	public void setPreferredWidth(double value) {
		width = value;
	}

	/**
	 * Returns the base height of the node.
	 */
	public double getPreferredHeight() {
		return height;
	}

	/**
	 * Sets the base height of the node.
	 */
	public void setPreferredHeight(double value) {
		height = value;
	}

	/**
	 * Returns a new instance of the same class as this.
	 */
	public Bounds createCopy(Bounds prov) {
		return new ResizableShape(prov);
	}

	public Bounds copyWith(Bounds prov) {
		return createCopy(prov);
	}

	/**
	 * Switches automatic sizing on or off. When switched on, the base size is
	 * raised to the minimum size and applied to the frame; when switched off,
	 * the current frame size becomes the base size.
	 */
	public void setAutoSize(boolean value) {

		// Setting the current value again does nothing, not even marking the shape dirty.
		if (autoSize != value) {
			autoSize = value;

			if (autoSize) {
				SizeProvider prov = getSizeProvider();

				if (prov != null) {
					double mnw = prov.getMinSize().getWidth();
					double mnh = prov.getMinSize().getHeight();

					// Example: a base of 100 by 80 with a minimum of 120 by 60 becomes 120 by 80;
					// the base only grows.
					if (width < mnw)
						width = mnw;

					if (height < mnh)
						height = mnh;
				}

				// The frame keeps its position and takes the base size.
				super.setFrame(x, y, width, height);
			}
			else {
				// Switching off adopts the current frame size as the new base size.
				width = frameWidth;
				height = frameHeight;
			}

			setDirty(true);
			revalidate();
		}
	}

	/**
	 * Lets the active layout context update the object first when it is dirty.
	 */
	public Rectangle2D.Double getBounds() {
		// A layout update happens only when the shape is dirty and a context is active; otherwise
		// the stored bounds are returned as they are.
		if (isDirty() && LayoutContext.current != null) {
			LayoutContext.current.update(this);

			revalidate();
		}

		return super.getBounds();
	}

	public Insets2 getMargin() {
		// Insets2 is given top, left, bottom, right here, the same order getPadding uses.
		return new Insets2(marginTop, marginLeft, marginBottom, marginRight);
	}

	public Insets2 getMinimalInsets() {
		return getMargin();
	}

	public boolean isAutoResize() {
		return isAutoSize();
	}

	public boolean isClosed() {
		return isCollapsed();
	}

	/** The width of the closed node: its base width. */
	public double getClosedWidth() {
		return getPreferredWidth();
	}

	public double getClosedHeight() {
		return getPreferredHeight();
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean value) {
		collapsed = value;
		setDirty(true);
	}

	public Insets2 getBorderInsets() {
		return getPadding();
	}

	public void setBorderInsets(Insets2 value) {
		setPadding(value);
	}

	public static Helper createDefaultHelper() {
		return new DefaultHelper();
	}

	/**
	 * Returns a dedicated handle while a layout context is active, otherwise
	 * the handle of the base class.
	 */
	public ShapeHandle getHandle() {

		if (LayoutContext.current != null) {

			if (handle == null)
				handle = new HandleImpl(this);

			return handle;
		}

		// Dropping the cached handle means a later active context gets a new HandleImpl.
		handle = null;
		return super.getHandle();
	}

	public void setPadding(Insets value) {
		this.setPadding(new Insets2(value));
	}

	public void setPadding(Insets2 value) {

		paddingBottom = value.bottom;
		paddingTop = value.top;
		paddingLeft = value.left;
		paddingRight = value.right;

		// Without a context, the new padding is stored but no update runs.
		if (LayoutContext.current != null)
			LayoutContext.current.update(this);

	}

	public Insets2 getPadding() {
		return new Insets2(paddingTop, paddingLeft, paddingBottom, paddingRight);
	}

	public void setMargin(Insets value) {
		this.setMargin(new Insets2(value));
	}

	public void setMargin(Insets2 value) {
		marginTop = value.top;
		marginBottom = value.bottom;
		marginRight = value.right;
		marginLeft = value.left;

		if (LayoutContext.current != null)
			LayoutContext.current.update(this);

	}

	public void readState(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// Only version byte 0 is accepted, and any other value throws InvalidDataException. Fields
		// are read in exactly writeState's order; collapsed and dirty are not in the stream, so
		// they keep their current values.
		switch(in.readByte()) {
			case 0:
				super.readState(in);

				enabled = in.readBoolean();
				height = in.readDouble();
				width = in.readDouble();
				marginBottom = in.readDouble();
				marginLeft = in.readDouble();
				marginTop = in.readDouble();
				marginRight = in.readDouble();
				paddingBottom = in.readDouble();
				paddingLeft = in.readDouble();
				paddingTop = in.readDouble();
				paddingRight = in.readDouble();
				autoSize = in.readBoolean();
				break;

			default:
				throw new InvalidDataException();
		}
	}

	public void writeState(ObjectOutputStream out) throws IOException {
		// The field order here must match readState, and the leading byte is the version that
		// readState checks.
		out.writeByte(0);

		super.writeState(out);

		out.writeBoolean(enabled);
		out.writeDouble(height);
		out.writeDouble(width);
		out.writeDouble(marginBottom);
		out.writeDouble(marginLeft);
		out.writeDouble(marginTop);
		out.writeDouble(marginRight);
		out.writeDouble(paddingBottom);
		out.writeDouble(paddingLeft);
		out.writeDouble(paddingTop);
		out.writeDouble(paddingRight);
		out.writeBoolean(autoSize);
	}

	/**
	 * Auxiliary static method.
	 */
	static Class classForName(String className) {

		try {
			// A missing class becomes a NoClassDefFoundError with the same message, so callers
			// need not handle the checked exception.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static LabelLayoutFactory getEditor(ResizableShape shape) {
		return shape.editor;
	}

	static boolean isEnabled(ResizableShape shape) {
		return shape.enabled;
	}

	/**
	 * These static setters write the field directly, with no layout-context update and no dirty
	 * flag, and return the value assigned.
	 */
	static boolean setEnabledFlag(ResizableShape shape, boolean value) {
		return shape.enabled = value;
	}

	static double setMarginRight(ResizableShape shape, double nr) {
		return shape.marginRight = nr;
	}

	static double getBaseX(ResizableShape shape) {
		return shape.x;
	}

	static double getScaleX(ResizableShape shape) {
		return shape.frameWidth;
	}

	static double getBaseY(ResizableShape shape) {
		return shape.x;
	}

	static double getScaleY(ResizableShape shape) {
		return shape.frameWidth;
	}

	static double setMarginTop(ResizableShape shape, double nr) {
		return shape.marginTop = nr;
	}

	static double getOffsetX(ResizableShape shape) {
		return shape.y;
	}

	static double getOffsetY(ResizableShape shape) {
		return shape.y;
	}

	static LabelLayoutFactory getEditorForLayout(ResizableShape shape) {
		return shape.editor;
	}

	static double setMarginBottom(ResizableShape shape, double nr) {
		return shape.marginBottom = nr;
	}

	static LabelLayoutFactory getEditorForPaint(ResizableShape shape) {
		return shape.editor;
	}

	static double getSpanX(ResizableShape shape) {
		return shape.y;
	}

	static double getSpanY(ResizableShape shape) {
		return shape.frameHeight;
	}

	static double getExtentX(ResizableShape shape) {
		return shape.y;
	}

	static double getExtentY(ResizableShape shape) {
		return shape.frameHeight;
	}

	static double setMarginLeft(ResizableShape shape, double nr) {
		return shape.marginLeft = nr;
	}

	static double getBaseWidth(ResizableShape shape) {
		return shape.x;
	}

	static double getBaseHeight(ResizableShape shape) {
		return shape.x;
	}
}
