/*
 * Adds a state icon label and an inner-graph preview on top of another PaintHandler, which is a
 * new ShapePainter by default and does the shape painting itself. Each paint pass calls the
 * delegate first. Collapsed Copyable shapes, while highlighted, get a scaled preview of the folder
 * node's inner graph over their background. Every pass then draws one shared icon label, faded by
 * a per-shape opacity. getStyle keeps that single NodeLabel and hands it to whichever shape asked
 * last, and hitTest uses the same label to open a NodeHitAction. visit restyles ResizableShape
 * labels that still equal a fresh ResizableShape's label.
 */
package app.graph.view;

import app.table.BaseShape;
import app.table.Bounds;
import app.table.GraphView;
import app.table.NodeLabel;
import app.table.Graph;
import app.table.GraphicsUtil;
import app.table.HashedNode;
import app.table.HitTester;
import app.table.Activatable;
import app.table.LayeredRenderer;
import app.table.PaintHandler;
import app.table.ShapePainter;
import app.table.ShapeVisitor;
import app.table.ToolListener;
import app.table.ViewSettings;

import app.geom.Rect;
import app.geom.Insets2;
import app.graph.Node;
import app.graph.GraphElement;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Paints nodes with a label that shows a state icon and, if highlighted, a
 * preview of the inner graph of folder nodes.
 * Also provides the hit test and the interaction for the state icon.
 */
public class EventHandler implements PaintHandler, ToolListener, ShapeVisitor, HitTester {

    /**
     * Style property that getOpacity reads; a GroupStateStyle stored under this key supplies the
     * opacity of the icon label.
     */
    public static final String GROUP_STATE_STYLE_KEY =
            "y.view.hierarchy.GroupNodePainter.GROUP_STATE_STYLE";
    /**
     * Label of a freshly built ResizableShape, used by sameStyle as the reference for a label
     * nobody has customised yet.
     */
    private static final NodeLabel defaultStyle = new ResizableShape().getLabel();

    private boolean visible = true;
    /**
     * getStyle shows this icon on collapsed Copyable shapes and collapsedIcon on the others; it
     * compares them by identity.
     */
    private Icon expandedIcon = LabelledNode.EXPANDED_ICON;
    private Icon collapsedIcon = LabelledNode.COLLAPSED_ICON;

    /**
     * One label shared by all shapes. Each getStyle call re-owns and re-icons it, so a returned
     * label matches only the shape of the latest call; paintWithOpacity holds the monitor while
     * using it.
     */
    private NodeLabel cachedStyle;
    private final PaintHandler delegate;
    /**
     * paintBackground draws the inner-graph preview only while this is true.
     */
    private boolean highlighted;

    public EventHandler() {
        this(new ShapePainter());
    }

    public EventHandler(final PaintHandler delegate) {
        this.delegate = delegate;
    }
    public PaintHandler getDelegate() {
        return delegate;
    }

    /**
     * The delegate paints first, so the preview and then the icon label land on top of the shape's
     * fill.
     */
    public void paintBackground(Bounds bounds, final Graphics2D ctx) {
        delegate.paintBackground(bounds, ctx);
        if (bounds instanceof Copyable) {
            if (((Copyable) bounds).isCollapsed() && highlighted) {
                this.paintNodePreview(bounds, ctx);
            }
        }
        paintWithOpacity(bounds, ctx, false);
    }

    /**
     * The icon label is drawn again after the delegate's foreground, so it stays above anything
     * the delegate paints there.
     */
    public void paintForeground(Bounds bounds, final Graphics2D ctx) {
        delegate.paintForeground(bounds, ctx);
        paintWithOpacity(bounds, ctx, true);
    }

    /**
     * Nothing is drawn when the PAINT_MODE_KEY hint equals PAINT_MODE_SKIP, or when the opacity is
     * 0 or below. A fully opaque label is painted straight onto ctx. A partly transparent one is
     * rendered into an ARGB image, which is then blended in with that alpha.
     */
    protected void paintWithOpacity(Bounds bounds, final Graphics2D ctx, final boolean foreground) {
        // Locks on this handler because the label from getStyle is the shared cachedStyle, which
        // another getStyle call could re-own midway.
        synchronized (this) {
            final Object obj = ctx.getRenderingHint(GraphicsUtil.PAINT_MODE_KEY);
            if (!GraphicsUtil.PAINT_MODE_SKIP.equals(obj)) {
                final float opacity = getOpacity(bounds);
                if (opacity >= 1f) {
                    getStyle(bounds).paint(ctx);
                    if (GraphModel.checkFlag == 0) {
                        return;
                    }
                }
                if (opacity > 0f) {
                    final NodeLabel style = getStyle(bounds);
                    final Rect p = style.getBox();
                    // Snaps both edges outward to whole pixels. A box at x 2.3 with width 10 gives
                    // ceil(12.3) − floor(2.3) = 13 − 2 = 11 pixels.
                    final int width = (int) Math.ceil(p.x + p.width) - (int) Math.floor(p.x);
                    final int height = (int) Math.ceil(p.y + p.height) - (int) Math.floor(p.y);
                    final BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                    final Graphics2D g2d = bi.createGraphics();
                    // Moves the label's box corner to the image origin, so painting in label
                    // coordinates fills the image from (0,0).
                    g2d.translate(-p.x, -p.y);
                    style.paint(g2d);
                    g2d.dispose();

                    // Composite and transform are saved here and restored after drawImage, so
                    // later painting on ctx is not faded or shifted.
                    final Composite comp = ctx.getComposite();
                    final AffineTransform at = ctx.getTransform();
                    ctx.translate(p.x, p.y);
                    // SRC_OVER with the opacity as alpha: 0.5 lays the label image over what is
                    // already painted at half strength.
                    ctx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
                    ctx.drawImage(bi, 0, 0, null);
                    ctx.setTransform(at);
                    ctx.setComposite(comp);
                }
            }
        }
    }

    /**
     * Starts at 1, fully opaque. Only a BaseShape whose GROUP_STATE_STYLE_KEY property holds a
     * GroupStateStyle gets a different value.
     */
    protected float getOpacity(final Bounds shape) {
        final long key = seed ^ 0x3c7d7303fd5eL;
        float f = 1f;
        if (shape instanceof BaseShape) {
            final Object value = ((BaseShape) shape).getStyleProperty(GROUP_STATE_STYLE_KEY);
            if (value instanceof GroupStateStyle) {
                f = ((GroupStateStyle) value).getOpacity();
            }
        }
        return f;
    }

    /**
     * Gives up when the node's graph has no GraphModel or the node is not a folder node. Otherwise
     * it takes the area inside the insets, removes the strip its first visible label occupies, and
     * fits the inner graph's bounds into what remains, centred.
     */
    protected void paintNodePreview(final Bounds bounds, final Graphics2D ctx) {
        final int check = GraphModel.checkFlag;
        final Node node = bounds.getNode();
        final GraphModel graph = getGraphModel(node.getGraph());
        if (graph == null) {
            return;
        }
        if (!graph.isFolderNode(node)) {
            return;
        }
        final Graph childGraph = (Graph) graph.getInnerGraph(node);
        final Insets2 ins = getNodeInsets(bounds);

        //the free space inside the insets and its center
        double height = bounds.getHeight() - ins.top - ins.bottom;
        // With the default 15-pixel insets a 100×80 shape leaves width 70 and height 50, centred
        // at (x+50, y+40).
        double width = bounds.getWidth() - ins.left - ins.right;
        double x = bounds.getX() + ins.left + 0.5 * width;
        double y = bounds.getY() + ins.top + 0.5 * height;

        // Only the first label is looked at, and only label model 1 changes the free space.
        if (bounds.getLabelCount() > 0) {
            final NodeLabel label = bounds.getLabel();
            if (label.isVisible()) {
                //take the space of the label away from the free space
                model:
                switch (label.getModel()) {
                    case 1:
                        labelRight: {
                            labelLeft: {
                                switch (label.getPosition()) {
                                    // These positions leave the inner switch and reach the step
                                    // after it, which subtracts the label height and moves the
                                    // centre up by half of it.
                                    case 101:
                                    case 119:
                                    case 120:
                                        break;
                                    // Subtracts the label height and moves the centre down by half
                                    // of it: free height 50 with a 20-pixel label becomes 30, and
                                    // the centre moves down 10.
                                    case 102:
                                    case 117:
                                    case 118:
                                        height -= label.getHeight();
                                        y += label.getHeight() / 2d;
                                        if (check != 0) {
                                            break;
                                        }
                                        break model;
                                    // Skips the height step and goes to the step that subtracts
                                    // the label width and shifts the centre right by half of it.
                                    case 115:
                                        break labelLeft;
                                    // Skips both earlier steps and goes to the last one, which
                                    // subtracts the label width and shifts the centre left by half
                                    // of it.
                                    case 116:
                                        break labelRight;
                                    // Any other position leaves the free space unchanged.
                                    default:
                                        break model;
                                }
                                height -= label.getHeight();
                                y -= label.getHeight() / 2d;
                                if (check == 0) {
                                    break;
                                }
                            }
                            width -= label.getWidth();
                            x += label.getWidth() / 2d;
                            if (check == 0) {
                                break;
                            }
                        }
                        width -= label.getWidth();
                        x -= label.getWidth() / 2d;
                        break;
                    default:
                        break;
                }
            }
        }
        //if there remained a few free space
        if (width > 5 && height > 5) {
            // The preview changes ctx's transform, and every path out of this block puts this one
            // back.
            final AffineTransform oldTransform = ctx.getTransform();
            // Centre of the free space, then a uniform scale, then the centre of the inner graph's
            // bounds. With free space 70×30 and child bounds 140×40 the scale is min(0.5, 0.75) =
            // 0.5.
            ctx.translate(x, y);
            final Rectangle bb = childGraph.computeBounds();
            final double scale = Math.min(width / bb.getWidth(), height / bb.getHeight());
            ctx.scale(scale, scale);
            ctx.translate(-bb.getCenterX(), -bb.getCenterY());

            // Approximate on-screen zoom of the preview: the preview scale times the X scale
            // already on ctx.
            final double totalScale = scale * oldTransform.getScaleX();
            final Double lod = (Double) ctx.getRenderingHint(GraphicsUtil.DETAIL_THRESHOLD_KEY);
            final LayeredRenderer renderer = new LayeredRenderer();
            // The whole inner graph is painted when there is no detail threshold or the zoom is
            // above it; when checkFlag is 0 this path ends here.
            if (lod == null || totalScale > lod) {
                renderer.paint(ctx, childGraph);
                if (check == 0) {
                    ctx.setTransform(oldTransform);
                    return;
                }
            }
            // Otherwise only the selection is drawn, if four times the zoom is above the
            // threshold. With threshold 1.0, zoom 0.3 gives 1.2 and draws it; zoom 0.2 gives 0.8
            // and draws nothing.
            if (4*totalScale > lod) {
                renderer.paintSelection(ctx, childGraph);
            }
            ctx.setTransform(oldTransform);
        }
    }

    /**
     * Returns the insets of the shape's bounding box that are kept free when
     * drawing the preview of the inner graph.
     * Shapes that are not <code>Copyable</code> get 15 pixel insets for each side.
     */
    protected Insets2 getNodeInsets(final Bounds shape) {
        if (shape instanceof Copyable) { return ((Copyable) shape).getBorderInsets(); }
        return new Insets2(15.0, 15.0, 15.0, 15.0);
    }

    /**
     * Returns the expand icon.
     */
    public Icon getExpandedIcon() {
        return expandedIcon;
    }

    /**
     * Sets the expand icon.
     */
    public void setExpandedIcon(final Icon iExpandedIcon) {
        expandedIcon = iExpandedIcon;
    }

    /**
     * Returns the collapse icon.
     */
    public Icon getCollapsedIcon() {
        return collapsedIcon;
    }

    /**
     * Sets the collapse icon.
     */
    public void setCollapsedIcon(final Icon iCollapsedIcon) {
        this.collapsedIcon = iCollapsedIcon;
    }

    public void setVisible(final boolean b) {
        visible = b;
    }

    public boolean getVisible() {
        return visible;
    }

    /**
     * Returns the label that shows the state icon of the given shape.
     */
    protected NodeLabel getStyle(Bounds bounds) {
        final int check = GraphModel.checkFlag;
    	
    	// Created once; its position 117 and distance 1 are set only here, and later calls change
    	// only the owner and the icon.
    	if (cachedStyle == null) {
            cachedStyle = new NodeLabel();
            cachedStyle.setPosition((byte) 117);
            cachedStyle.setDistance(1.0);
        }
        // The owner is cleared at the start, and each return path sets it to the shape it was
        // called for.
        cachedStyle.setOwner(null);
        if (bounds instanceof Copyable) {
            if (((Copyable) bounds).isCollapsed()) {
                // If the icon is already the right one it is left as is, so setIcon runs only when
                // the icon actually changes.
                if (cachedStyle.getIcon() == expandedIcon) {
                    cachedStyle.setOwner(bounds);
                    return cachedStyle;
                }
                cachedStyle.setIcon(expandedIcon);
                if(check == 0){
                	cachedStyle.setOwner(bounds);
                	return cachedStyle;
                }
            }
            if (cachedStyle.getIcon() == collapsedIcon) {
                cachedStyle.setOwner(bounds);
                return cachedStyle;
            }
            cachedStyle.setIcon(collapsedIcon);
            if(check == 0){
            	cachedStyle.setOwner(bounds);
            	return cachedStyle;
            }
        }

        // Shapes that are not Copyable get the label with no icon.
        if (cachedStyle.getIcon() != null) {
            cachedStyle.setIcon((Icon) null);
        }
        cachedStyle.setOwner(bounds);
        return cachedStyle;
    }

    /**
     * Hook for paintNodePreview, which skips the preview when this returns null. The default is
     * GraphModel.forGraph.
     */
    protected GraphModel getGraphModel(final GraphElement node) {
        return GraphModel.forGraph(node);
    }

    public boolean getHighlighted() {
        return highlighted;
    }
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Only ResizableShape instances can be hit. A point on the icon label gives a NodeHitAction
     * for this handler, the shape and the view; any other point gives null.
     */
    public Activatable hitTest(final Bounds shape, final GraphView view, final double x, final double y, final ViewSettings vs) {
        if (shape instanceof ResizableShape) {
            if (getStyle(shape).contains(x, y)) {
                return new NodeHitAction(this, shape, view);
            }
            return null;
        }
        return null;
    }

    /**
     * Restyles a ResizableShape label only if it still equals defaultStyle in every compared
     * property. It then gets position 102, font size 16, dark grey text on white, and distance 0;
     * customised labels are left alone.
     */
    public void visit(final Bounds shape) {
        if (shape instanceof ResizableShape) {
            final NodeLabel freeLabel = ((ResizableShape) shape).getLabel();
            if (freeLabel != null) {
                if (sameStyle(freeLabel)) {
                    freeLabel.setPosition((byte) 102);
                    freeLabel.setFontSize(16);
                    freeLabel.setTextColor(Color.darkGray);
                    freeLabel.setBackgroundColor(Color.white);
                    freeLabel.setAutoSizePolicy((byte) 1);
                    freeLabel.setLineType((byte) 1);
                    freeLabel.setDistance(0);
                }
            }
        }
    }

    private boolean sameStyle(final NodeLabel label) {
        final NodeLabel style = EventHandler.defaultStyle;
        // Uses non-short-circuit & so every getter runs. Model parameter, configuration and
        // painter are compared by class only; every other property is compared by value.
        return style.getFontSize() == label.getFontSize() & style.getFontStyle() == label.getFontStyle() & equalValues(style.getText(), label.getText(), false) & equalValues(style.getBox(), label.getBox(), false) & equalValues(style.getFontName(), label.getFontName(), false) & style.getDistance() == label.getDistance() & style.isUnderlined() == label.isUnderlined() & style.getRotationAngle() == label.getRotationAngle() & equalValues(style.getTextColor(), label.getTextColor(), false) & style.getHeight() == label.getHeight() & style.getOffsetX() == label.getOffsetX() & equalValues(style.getIcon(), label.getIcon(), false) & equalValues(style.getBackgroundColor(), label.getBackgroundColor(), false) & style.getOffsetY() == label.getOffsetY() & equalValues(style.getLineColor(), label.getLineColor(), false) & equalValues(style.getModelParameter(), label.getModelParameter(), true) & equalValues(style.getInsets(), label.getInsets(), false) & style.getModel() == label.getModel() & equalValues(style.getConfiguration(), label.getConfiguration(), true) & equalValues(style.getFont(), label.getFont(), false) & style.getPosition() == label.getPosition() & style.getAlignment() == label.getAlignment() & equalValues(style.getTextPosition(), label.getTextPosition(), false) & equalValues(style.getPadding(), label.getPadding(), false) & equalValues(style.getUserData(), label.getUserData(), false) & equalValues(style.getPainter(), label.getPainter(), true) & style.getVerticalAlignment() == label.getVerticalAlignment() & style.getWidth() == label.getWidth();
    }

    /**
     * With the flag set, each non-null argument is replaced by its class before comparing. Two
     * nulls are equal, and null is never equal to a non-null value.
     */
    private static boolean equalValues(Object a, Object b, boolean hackToCompareOnlyTypes) {
        if (hackToCompareOnlyTypes) {
            if (a != null) {
                a = a.getClass();
            }
            if (b != null) {
                b = b.getClass();
            }
        }
        return a == b || (a != null && a.equals(b));
    }

    /**
     * A shape is hit if the delegate's own test or its first label contains the point. Without a
     * HitTester delegate an inclusive box test is used: for x 10 and width 20, both 10 and 30
     * count as inside.
     */
    public boolean containsPoint(Bounds bounds, double x, double y) {
        if (delegate instanceof HitTester) {
            // A false from a HitTester delegate skips the box test and falls through to the label
            // check.
            if (((HitTester) delegate).containsPoint(bounds, x, y)) {
                return true;
            }
        }else if (x>=bounds.getX() && x<=bounds.getX() + bounds.getWidth() && y>=bounds.getY() && y<=bounds.getY()+bounds.getHeight()) {
            return true;
        }
        if (bounds.getLabelCount() > 0) {
            if (bounds.getLabel().contains(x, y)) {
                return true;
            }
        }
        return false;
    }
    private static final long seed = HashedNode.join(3113667425431032738L, -6356822111744285190L, null).next(77465531194743L);

}
