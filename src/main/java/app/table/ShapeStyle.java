/*
 * Base painting style for labels. drawElement places the label's oriented box and rotates a copy
 * of the graphics when the box is not upright; drawShape fills, outlines and haloes a rectangle
 * using paints and strokes from overridable hooks, then restores the graphics state. The measuring
 * methods fall through to preferredBounds or minimumBounds, so a subclass can override at any
 * level. wrap returns an adapter that is already marked active.
 */
package app.table;

import app.geom.OrientedBox;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public abstract class ShapeStyle implements FontSpec {
    /**
     * The strokes are built once per instance: the thin one draws outlines and the inner halo, and
     * the 3-wide one draws the outer halo.
     */
    final BasicStroke thinStroke = createStroke(1);
    final BasicStroke haloStroke = createStroke(3);
    /**
     * When set, boxes whose up vector has a positive y are drawn without the half-turn flip. For
     * example, up (0,1) gives an identity rotation shifted left by the width.
     */
    boolean active;

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void drawElement(Label label, Graphics2D graphics2D) {
        final boolean b = Bounds.flag;
        if (!label.visible) {
            return;
        }
        OrientedBox shape = label.getShape();
        if (shape.getUpY() == -1.0d) {
            // Axis-aligned: paint directly without a transform.
            double height = shape.getHeight();
            label.paintBox(graphics2D, shape.getAnchorX(), shape.getAnchorY() - height, shape.getWidth(), height);
            if (!b) {
                return;
            }
        }
        // A copy of the graphics takes the rotation so the caller's transform stays unchanged; the
        // copy is disposed on each path.
        Graphics2D create = (Graphics2D) graphics2D.create();
        double width = shape.getWidth();
        double height = shape.getHeight();
        double upX = shape.getUpX();
        double upY = shape.getUpY();
        if (isActive() && upY > 0.0d) {
            // Maps the box's x axis onto (upY,-upX) and its y axis onto (upX,upY). For example, up
            // (0,1) gives the identity moved to (anchorX - width, anchorY).
            create.transform(new AffineTransform(upY, -upX, upX, upY, shape.getAnchorX() - (upY * width), shape.getAnchorY() + (upX * width)));
            if (!b) {
                label.paintBox(create, 0.0d, 0.0d, width, height);
                create.dispose();
                return;
            }
        }
        // General case: the x axis runs along (-upY,upX) and the y axis along (-upX,-upY), with
        // the origin at the anchor moved height units along up. With up (0,-1) this is a pure
        // shift to (anchorX, anchorY - height), the same placement as the axis-aligned branch.
        create.transform(new AffineTransform(-upY, upX, -upX, -upY, shape.getAnchorX() + (upX * height), shape.getAnchorY() + (upY * height)));
        label.paintBox(create, 0.0d, 0.0d, width, height);
        create.dispose();
    }

    /**
     * Color, paint and stroke are saved first because the hooks change them, and they are restored
     * after the halo. Fill and outline each run only when their hook returns a paint. The four
     * numbers are x, y, width and height.
     */
    public void drawShape(Label label, Graphics2D graphics2D, double d, double d2, double d3, double d4) {
        Color color = graphics2D.getColor();
        Paint paint = graphics2D.getPaint();
        Stroke stroke = graphics2D.getStroke();
        if (applyFill(label, graphics2D)) {
            // The scratch rectangle is set again before each use because the outline and halo
            // steps reuse the same field.
            Rectangle2D.Double tmpRect2 = Scratch.current().tmpRect2;
            tmpRect2.setFrame(d, d2, d3, d4);
            graphics2D.fill(tmpRect2);
        }
        if (applyOutline(label, graphics2D)) {
            Rectangle2D.Double tmpRect22 = Scratch.current().tmpRect2;
            tmpRect22.setFrame(d, d2, d3, d4);
            graphics2D.draw(tmpRect22);
        }
        drawHalo(label, graphics2D, d, d2, d3, d4);
        graphics2D.setStroke(stroke);
        graphics2D.setColor(color);
        graphics2D.setPaint(paint);
    }

    /**
     * A selected label gets a black 3-wide frame with a 1-wide white frame drawn over it, both 2
     * units outside the box. For example, box (10,10,20,8) gives the frame (8,8,24,12).
     */
    protected void drawHalo(Label label, Graphics2D graphics2D, double d, double d2, double d3, double d4) {
        if (isSelected(label, graphics2D)) {
            Rectangle2D.Double tmpRect2 = Scratch.current().tmpRect2;
            tmpRect2.setFrame(d - 2.0d, d2 - 2.0d, d3 + 4.0d, d4 + 4.0d);
            graphics2D.setColor(Color.BLACK);
            graphics2D.setStroke(this.haloStroke);
            graphics2D.draw(tmpRect2);
            graphics2D.setStroke(this.thinStroke);
            graphics2D.setColor(Color.WHITE);
            graphics2D.draw(tmpRect2);
        }
    }

    /**
     * A null paint skips the fill. fillPaintFor delegates to fillColorFor, so overriding either
     * one changes the fill.
     */
    protected boolean applyFill(Label label, Graphics2D graphics2D) {
        Paint fillPaintFor = fillPaintFor(label, isSelected(label, graphics2D));
        if (fillPaintFor == null) {
            return false;
        }
        graphics2D.setPaint(fillPaintFor);
        return true;
    }

    protected Paint fillPaintFor(Label label, boolean selected) {
        return fillColorFor(label, selected);
    }

    protected Color fillColorFor(Label label, boolean selected) {
        return label.backgroundColor;
    }

    /**
     * The stroke and paint are set only when an outline paint exists, so a null outline leaves the
     * graphics untouched.
     */
    protected boolean applyOutline(Label label, Graphics2D graphics2D) {
        boolean isSelected = isSelected(label, graphics2D);
        Paint outlinePaintFor = outlinePaintFor(label, isSelected);
        if (outlinePaintFor == null) {
            return false;
        }
        graphics2D.setStroke(strokeFor(label, isSelected));
        graphics2D.setPaint(outlinePaintFor);
        return true;
    }

    protected Stroke strokeFor(Label label, boolean selected) {
        return this.thinStroke;
    }

    protected Paint outlinePaintFor(Label label, boolean selected) {
        return outlineColorFor(label, selected);
    }

    protected Color outlineColorFor(Label label, boolean selected) {
        return label.lineColor;
    }

    /**
     * For boxes with a positive upY, the inner box is mirrored within the label: its anchor
     * becomes (width - x, -height - y) and its up vector is negated. Other boxes are returned
     * unchanged.
     */
    OrientedBox transformedBounds(Label label, OrientedBox bounds) {
        OrientedBox shape = label.getShape();
        if (shape.getUpY() > 0.0d) {
            return new OrientedBox(shape.getWidth() - bounds.getAnchorX(), (-shape.getHeight()) - bounds.getAnchorY(), bounds.getWidth(), bounds.getHeight(), -bounds.getUpX(), -bounds.getUpY());
        }
        return bounds;
    }

    /**
     * The width comes from i; cap 2 and join 0 are BasicStroke's square cap and miter join, and
     * the miter limit is 1.6.
     */
    private static BasicStroke createStroke(int i) {
        return new BasicStroke((float) i, 2, 0, 1.6f);
    }

    private static boolean isSelected(Label label, Graphics2D graphics2D) {
        return Label.selectedFor(label, graphics2D);
    }

    /**
     * paintFill forwards to paintText, which does nothing here, so a subclass that overrides
     * paintText receives both calls.
     */
    public void paintFill(Label label, Graphics2D g, double x, double y, double w, double h) {
        paintText(label, g, x, y, w, h);
    }

    public void paintText(Label label, Graphics2D g, double x, double y, double w, double h) {
    }

    /**
     * measureStroke and computeBounds fall through to preferredBounds, which gives the label's
     * full width and height anchored at (0, height). measureFill and getInsetBounds end in an
     * empty box at the origin.
     */
    public OrientedBox measureStroke(Label label) {
        return computeBounds(label);
    }

    public OrientedBox computeBounds(Label label) {
        return preferredBounds(label);
    }

    public OrientedBox preferredBounds(Label label) {
        return new OrientedBox(0, label.getHeight(), label.getWidth(), label.getHeight());
    }

    public OrientedBox measureFill(Label label) {
        return getInsetBounds(label);
    }

    public OrientedBox getInsetBounds(Label label) {
        return minimumBounds(label);
    }

    public OrientedBox minimumBounds(Label label) {
        return new OrientedBox(0, 0, 0, 0);
    }

    /**
     * The adapter is marked active before it is returned.
     */
    public static FontSpec wrap(FontSpec spec) {
        PainterAdapter adapter = new PainterAdapter(spec);
        adapter.setActive(true);
        return adapter;
    }
}
