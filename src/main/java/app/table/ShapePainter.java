package app.table;

import app.graph.Node;
import app.graph.view.GraphModel;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Painter that renders a bound as one of several geometric shapes.
 * <p>
 * Configurable via {@link #setShapeType(byte)} (see {@link #SHAPE_RECTANGLE}
 * through {@link #SHAPE_INVERTED_TRAPEZOID}) and optional depth shading via
 * {@link #setShadeEnabled(boolean)}.
 *
 * @see AbstractNodePainter
 */
public class ShapePainter extends AbstractNodePainter implements HitTester {

    /**
     * These codes are stored in shapeType. Unknown codes draw as a rectangle. SHAPE_SQUARE uses
     * rectangle geometry but gets a beveled outline.
     */
    public static final byte SHAPE_RECTANGLE = 0;
    public static final byte SHAPE_ROUNDED_RECTANGLE = 1;
    public static final byte SHAPE_ELLIPSE = 2;
    public static final byte SHAPE_PARALLELOGRAM = 3;
    public static final byte SHAPE_HEXAGON = 4;
    public static final byte SHAPE_TRIANGLE = 5;
    public static final byte SHAPE_SQUARE = 6;
    public static final byte SHAPE_OCTAGON = 7;
    public static final byte SHAPE_DIAMOND = 8;
    public static final byte SHAPE_TRAPEZOID = 9;
    public static final byte SHAPE_INVERTED_TRAPEZOID = 10;

    private byte shapeType;
    private boolean shadeEnabled;

    public ShapePainter() {
        this(SHAPE_RECTANGLE);
    }

    public ShapePainter(byte type) {
        shapeType = type;
        // Depth shading is on by default; see resolveFillColor.
        shadeEnabled = true;
    }

    /**
     * The fill comes before the stroke, so the outline is drawn over the fill's edge. The
     * highlight flag is not used here.
     */
    protected void drawContent(Bounds bounds, Graphics2D g, boolean hasOverlay) {
        Shape shape = createShape(bounds);
        fillShape(bounds, g, shape);
        strokeShape(bounds, g, shape);
    }

    /**
     * Creates a {@link Shape} for the given bounds based on the configured
     * {@link #shapeType}. Without bounds the unit square at the origin is used.
     *
     * @param bounds the target bound
     * @return a non-null {@link Shape}
     */
    private Shape createShape(Bounds bounds) {
        // Null bounds give the unit square, so getShape and containsPoint still have a shape to
        // work with.
        double x = 0, y = 0, w = 1, h = 1;
        if (bounds != null) {
            x = bounds.x();
            y = bounds.y();
            w = bounds.width();
            h = bounds.height();
        }

        Shape result;
        switch (shapeType) {
            case SHAPE_RECTANGLE:
            case SHAPE_SQUARE:
                result = new Rectangle2D.Double(x, y, w, h);
                break;

            case SHAPE_ROUNDED_RECTANGLE:
                // Fixed 8px arc — not proportional to the bound's size.
                result = new RoundRectangle2D.Double(x, y, w, h, 8, 8);
                break;

            case SHAPE_ELLIPSE:
                result = new Ellipse2D.Double(x, y, w, h);
                break;

            case SHAPE_PARALLELOGRAM: {
                // Parallelogram with the top edge shifted 10% to the right.
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                path.moveTo((float) (x + w * 0.1), (float) y);
                path.lineTo((float) (x + w), (float) y);
                path.lineTo((float) (x + w * 0.9), (float) (y + h));
                path.lineTo((float) x, (float) (y + h));
                path.closePath();
                result = path;
                break;
            }

            case SHAPE_HEXAGON: {
                // Hexagon with the top and bottom edges inset 10% on both sides.
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                path.moveTo((float) x, (float) (y + h / 2));
                path.lineTo((float) (x + w * 0.1), (float) y);
                path.lineTo((float) (x + w * 0.9), (float) y);
                path.lineTo((float) (x + w), (float) (y + h / 2));
                path.lineTo((float) (x + w * 0.9), (float) (y + h));
                path.lineTo((float) (x + w * 0.1), (float) (y + h));
                path.closePath();
                result = path;
                break;
            }

            case SHAPE_TRIANGLE: {
                // The apex sits at the top center, so for x = 0 and w = 100 it is at x = 50. The
                // base spans the full width.
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                path.moveTo((float) (x + w / 2), (float) y);
                path.lineTo((float) (x + w), (float) (y + h));
                path.lineTo((float) x, (float) (y + h));
                path.closePath();
                result = path;
                break;
            }

            case SHAPE_OCTAGON: {
                // Octagon whose corner cuts are sized relative to width and height.
                double diagCorrection = Math.sqrt(2.0);
                // Each corner cut is w / (2 + √2), about 0.293 w. For w = 100 the cuts are 29.3
                // and the top edge 41.4 long. When w equals h all eight sides are equal.
                double ow = w / (2.0 + diagCorrection);
                double oh = h / (2.0 + diagCorrection);
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                path.moveTo((float) x, (float) (y + oh));
                path.lineTo((float) (x + ow), (float) y);
                path.lineTo((float) (x + w - ow), (float) y);
                path.lineTo((float) (x + w), (float) (y + oh));
                path.lineTo((float) (x + w), (float) (y + h - oh));
                path.lineTo((float) (x + w - ow), (float) (y + h));
                path.lineTo((float) (x + ow), (float) (y + h));
                path.lineTo((float) x, (float) (y + h - oh));
                path.closePath();
                result = path;
                break;
            }

            case SHAPE_DIAMOND: {
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                // The vertices are the midpoints of the four sides of the bounds.
                path.moveTo((float) x, (float) (y + h * 0.5));
                path.lineTo((float) (x + w * 0.5), (float) y);
                path.lineTo((float) (x + w), (float) (y + h * 0.5));
                path.lineTo((float) (x + w * 0.5), (float) (y + h));
                path.closePath();
                result = path;
                break;
            }

            case SHAPE_TRAPEZOID: {
                // Trapezoid with 25% inset on the top edge.
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                path.moveTo((float) x, (float) (y + h));
                // For w = 100 the top edge runs from 25 to 75, half the length of the bottom edge.
                path.lineTo((float) (x + w * 0.25), (float) y);
                path.lineTo((float) (x + w * 0.75), (float) y);
                path.lineTo((float) (x + w), (float) (y + h));
                path.closePath();
                result = path;
                break;
            }

            case SHAPE_INVERTED_TRAPEZOID: {
                // Inverted trapezoid with 25% inset on the bottom edge.
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                path.moveTo((float) x, (float) y);
                path.lineTo((float) (x + w), (float) y);
                path.lineTo((float) (x + w * 0.75), (float) (y + h));
                path.lineTo((float) (x + w * 0.25), (float) (y + h));
                path.closePath();
                result = path;
                break;
            }

            // setShapeType accepts any byte, and every code not listed above falls back to this
            // rectangle.
            default:
                result = new Rectangle2D.Double(x, y, w, h);
                break;
        }

        return result;
    }

    /**
     * Fills the shape:
     * <ul>
     *   <li>Skips if the bound is {@link Bounds#isHidden() hidden}.</li>
     *   <li>Resolves a paint via {@link #resolveFillPaint}; skips if unresolvable.</li>
     * </ul>
     */
    protected void fillShape(Bounds bounds, Graphics2D g, Shape shape) {
        if (!bounds.isHidden()) {
            Paint paint = resolveFillPaint(bounds, g);
            if (paint != null) {
                g.setPaint(paint);
                g.fill(shape);
            }
        }
    }

    /**
     * When {@link #getShadeEnabled() shade mode is enabled}, darkens the
     * fill color by subtracting {@code 20 * depth} from each RGB component,
     * clamped to 0, where the depth is reported by the graph model of the
     * bound's node.
     *
     * @return the resolved fill color, possibly shaded by depth.
     */
    protected Color resolveFillColor(Bounds bounds, boolean highlighted) {
        // Depth shading is applied on top of the superclass's highlight darkening. For example,
        // red 200 at depth 3 becomes 200 - 60 = 140, and a component of 200 reaches 0 at depth 10.
        Color source = super.resolveFillColor(bounds, highlighted);
        if (getShadeEnabled() && source != null) {
            Node parent = bounds.getNode();
            if (parent != null) {
                // Only nodes whose graph has a model that reports them as group nodes are shaded. A
                // depth of 0 or less leaves the color unchanged.
                GraphModel tree = GraphModel.forGraph(parent.getGraph());
                if (tree != null && tree.isGroupNode(parent)) {
                    int depth = tree.depth(parent);
                    if (depth > 0) {
                        int t = 20;
                        source = new Color(Math.max(source.getRed() - t * depth, 0),
                                Math.max(source.getGreen() - t * depth, 0),
                                Math.max(source.getBlue() - t * depth, 0),
                                source.getAlpha());
                    }
                }
            }
        }
        return source;
    }

    /**
     * Strokes the shape outline.
     * <ul>
     *   <li>For {@link #SHAPE_SQUARE}: draws a beveled outline in the fill color.</li>
     *   <li>For all other shapes: draws it in the line color with the outline stroke,
     *       temporarily enabling antialiasing for {@link #SHAPE_ELLIPSE}.</li>
     * </ul>
     */
    protected void strokeShape(Bounds bounds, Graphics2D g, Shape shape) {
        boolean opaqueFlag = Bounds.opaqueFlag;
        if (shapeType == SHAPE_SQUARE) {
            // A square with no fill color draws no outline at all and returns before the
            // line-color stroke.
            Color outline = resolveFillColor(bounds, isHighlighted(bounds, g));
            if (outline == null) {
                return;
            }
            g.setColor(outline);
            drawBevel(bounds, g, true);
            if (!opaqueFlag) {
                return;
            }
        }

        Color color = resolveStrokeColor(bounds, isHighlighted(bounds, g));
        if (color != null) {
            // The caller's stroke is put back after drawing. The changed color is reset by
            // restoreState in paintStyled.
            Stroke stroke = g.getStroke();
            g.setStroke(bounds.outlineStroke());
            g.setColor(color);

            if (shapeType == SHAPE_ELLIPSE) {
                ViewState viewState = (ViewState) g.getRenderingHint(GraphicsUtil.VIEW_STATE_KEY);
                Object hint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                // If antialiasing is already on, or the view state is dirty, the current hints are
                // used. Otherwise antialiasing is turned on for this one draw and the previous
                // hint is set back afterward.
                if (RenderingHints.VALUE_ANTIALIAS_ON.equals(hint) || viewState != null && viewState.isDirty()) {
                    g.draw(shape);
                    if (opaqueFlag) {
                        g.draw(shape);
                    }
                } else {
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g.draw(shape);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
                }
            } else {
                g.draw(shape);
            }
            g.setStroke(stroke);
        }
    }

    /**
     * Draws a 3D-style beveled rectangle: the top/left edges are lighter and the
     * bottom/right edges darker than the current color when raised, and the other
     * way round otherwise. Restores the original paint before returning.
     *
     * @param raised if {@code true}, uses the raised configuration
     */
    private void drawBevel(Bounds bounds, Graphics2D g, boolean raised) {
        double x = bounds.x();
        double y = bounds.y();
        double width = bounds.width();
        double height = bounds.height();

        Paint paint = g.getPaint();
        Color color = g.getColor();
        Color light = color.brighter();
        Color dark = color.darker();

        if (!raised) {
            g.setColor(dark);
            if (Bounds.opaqueFlag && paint != color) {
                g.setColor(color);
            }
        } else if (paint != color) {
            g.setColor(color);
        }

        // Raised means light top and left edges and dark bottom and right edges. For x = 0 and
        // width = 10 the left column is at 0, the top row covers 1 to 8, the bottom row 1 to 9 and
        // the right column is at 9. The rectangle comes from Scratch.current() and is reused for
        // each edge.
        g.setColor(raised ? light : dark);
        Scratch scratch = Scratch.current();
        Rectangle2D.Double rect = scratch.tmpRect2;
        rect.setFrame(x, y, 1.0, height);
        g.fill(rect);
        rect.setFrame(x + 1.0, y, width - 2.0, 1.0);
        g.fill(rect);

        g.setColor(raised ? dark : light);
        rect.setFrame(x + 1.0, y + height - 1.0, width - 1.0, 1.0);
        g.fill(rect);
        rect.setFrame(x + width - 1.0, y, 1.0, height - 1.0);
        g.fill(rect);

        // Setting the paint back also sets the color when the paint is a Color. With any other
        // paint, the color stays at the last edge color.
        g.setPaint(paint);
    }

    public void setShapeType(byte type) {
        shapeType = type;
    }

    public byte getShapeType() {
        return shapeType;
    }

    public void setShadeEnabled(boolean enabled) {
        shadeEnabled = enabled;
    }

    public boolean getShadeEnabled() {
        return shadeEnabled;
    }

    protected Shape getShape(Bounds bounds) {
        return createShape(bounds);
    }

    /**
     * Hit testing uses the same geometry as painting, so a point outside a diamond's corners
     * misses. The stroke width is not counted.
     */
    public boolean containsPoint(Bounds t, double x, double y) {
        return createShape(t).contains(x, y);
    }
}
