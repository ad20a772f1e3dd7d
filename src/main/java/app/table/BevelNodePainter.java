/*
 * Paints a node as a plain integer rectangle when skipLOD is true, otherwise as a bevelled rounded
 * box: a filled bottom half, a lighter top half, then a double-stroked inner outline. offsetX is
 * the corner radius of the halves, offsetY the inset of the inner outline, and their sum the arc
 * size that containsPoint tests against. The private path builders reset the GeneralPath they are
 * given, so paintRoundShadow reuses one path for each shape in turn.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class BevelNodePainter extends AbstractNodePainter implements HitTester {

    public static final String SHADOW_PAINTING_KEY = "y.view.ShadowNodePainter.SHADOW_PAINTING";
    private double offsetX = 3.0d;
    /**
     * With the default 2, a 100 by 40 node gets an inner outline at (x + 2, y + 2) sized 96 by 36,
     * with corner radius 3 - 2 = 1.
     */
    private double offsetY = 2.0d;
    private boolean outlined;
    /**
     * Read through computeFillColor for the first fill in paintRoundShadow, not for the bevel
     * halves.
     */
    private Color fillColor = PaintStyle.DEFAULT_COLOR;

    protected void drawContent(final Bounds bounds, final Graphics2D gfx, final boolean skipLOD) {
        if (skipLOD) {
            paintRectShadow(bounds, gfx);
        } else {
            paintRoundShadow(bounds, gfx);
        }
    }

    /**
     * Coordinates are cast to int, so x = 10.7 draws from 10; each step runs only when its
     * base-class helper returns true.
     */
    private void paintRectShadow(final Bounds bounds, final Graphics2D gfx) {
        final Rectangle2D.Double rect = bounds.getRect();
        if (applyPaintIfVisible(bounds, gfx)) {
            gfx.fillRect((int) rect.getX(), (int) rect.getY(),
                    (int) rect.getWidth(), (int) rect.getHeight());
        }
        if (applyStrokeAndPaint(bounds, gfx)) {
            gfx.drawRect((int) rect.getX(), (int) rect.getY(),
                    (int) rect.getWidth(), (int) rect.getHeight());
        }
    }

    private void paintRoundShadow(final Bounds bounds, final Graphics2D gfx) {
        final Rectangle2D rect = bounds.getRect();
        final double xOffset = computeOffsetX(bounds);
        final double yOffset = computeOffsetY(bounds);

        // This pass fills the whole rectangle through the thread's shared Scratch primaryStyle,
        // setting its colour and a stroke width of offsetX + offsetY (5 by default) each time.
        if (PaintStyle.shouldPaint(bounds, gfx, computeOutlined(bounds))) {
            final float x = (float) rect.getX();
            final float y = (float) rect.getY();
            final float width = (float) rect.getWidth();
            final float height = (float) rect.getHeight();
            final PaintStyle context = Scratch.current().primaryStyle;
            context.setColor(computeFillColor(bounds));
            context.setStrokeWidth(xOffset + yOffset);
            context.fillRect(gfx, x, y, width, height);
        }

        final boolean highlighted = isHighlighted(bounds, gfx);
        final Color fill = resolveFillColor(bounds, highlighted);
        final Color line = resolveStrokeColor(bounds, highlighted);

        // When there is a fill color, this branch returns early, so the line-only outline
        // below runs only when there is none.
        if (fill != null) {
            // The bottom half starts one unit above the middle and is one unit taller, overlapping
            // the top half: for y = 0 and height 40 it covers 19 to 40 and the top half 0 to 20.
            final GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, 32);
            bottomRoundedPath(path, rect.getX(), rect.getY() + (rect.getHeight() * 0.5d) - 1,
                    rect.getWidth(), (rect.getHeight() * 0.5d) + 1,
                    xOffset);
            gfx.setColor(fill);
            gfx.fill(path);

            topRoundedPath(path, rect.getX(), rect.getY(),
                    rect.getWidth(), rect.getHeight() * 0.5d,
                    xOffset);
            Color secondary = resolveSecondaryColor(bounds, highlighted);
            if (secondary == null) {
                secondary = Color.WHITE;
            }
            // High quality fades the top half from 75% secondary just above the node to 20% just
            // past the middle; otherwise it is the flat 75% mix. With a white secondary and a pure
            // blue fill the 75% mix is (191, 191, 255).
            if (isHighQuality(gfx)) {
                gfx.setPaint(new GradientPaint(
                        (float) rect.getX(), (float) (rect.getY() - 1),
                        blendColor(secondary, fill, 0.75f),
                        (float) rect.getX(), (float) (rect.getY() + (rect.getHeight() * 0.5d) + 1),
                        blendColor(secondary, fill, 0.2f)));
            } else {
                gfx.setColor(blendColor(secondary, fill, 0.75f));
            }
            gfx.fill(path);

            // Stroked at width 2 in a mix of 15% line (or fill) and 85% secondary, then at width 1
            // in that colour itself, leaving a thin blended band on each side of the final line.
            roundedRectPath(path, rect.getX() + yOffset, rect.getY() + yOffset,
                    rect.getWidth() - yOffset - yOffset, rect.getHeight() - yOffset - yOffset,
                    xOffset - yOffset);
            BasicStroke stroke = new BasicStroke(2.0f);
            gfx.setColor(blendColor(line != null ? line : fill, secondary, 0.15f));
            gfx.setStroke(stroke);
            gfx.draw(path);
            gfx.setColor(line != null ? line : fill);
            gfx.setStroke(new BasicStroke(1.0f));
            gfx.draw(path);
            return;
        }

        // With no fill only this 1-unit outline is drawn; with neither colour only the first pass
        // shows.
        if (line != null) {
            final GeneralPath shadow = new GeneralPath(GeneralPath.WIND_NON_ZERO, 32);
            roundedRectPath(shadow, rect.getX() + yOffset, rect.getY() + yOffset,
                    rect.getWidth() - yOffset - yOffset, rect.getHeight() - yOffset - yOffset,
                    xOffset - yOffset);
            gfx.setColor(line);
            gfx.setStroke(new BasicStroke(1.0f));
            gfx.draw(shadow);
        }
    }

    /**
     * Arguments are left, top, width, height and radius. The radius is capped at half the width
     * and half the height separately, so a 10 by 4 box with radius 3 gets corners 3 wide and 2
     * tall.
     */
    private static GeneralPath roundedRectPath(final GeneralPath shadow, final double xOffset, final double yOffset, final double x, final double y, final double z) {
        shadow.reset();
        final float actualRadiusX = (float) Math.min(x * 0.5d, z);
        final float actualRadiusY = (float) Math.min(y * 0.5d, z);
        final float rx = (float) xOffset;
        final float ry = (float) yOffset;
        final float width = (float) x;
        final float height = (float) y;
        shadow.moveTo(rx, ry + actualRadiusY);
        shadow.quadTo(rx, ry, rx + actualRadiusX, ry);
        shadow.lineTo(rx + width - actualRadiusX, ry);
        shadow.quadTo(rx + width, ry, rx + width, ry + actualRadiusY);
        shadow.lineTo(rx + width, ry + height - actualRadiusY);
        shadow.quadTo(rx + width, ry + height, rx + width - actualRadiusX, ry + height);
        shadow.lineTo(rx + actualRadiusX, ry + height);
        shadow.quadTo(rx, ry + height, rx, ry + height - actualRadiusY);
        shadow.closePath();
        return shadow;
    }

    /**
     * Only the top corners curve, so the vertical radius is capped at the full height rather than
     * half; bottomRoundedPath mirrors this for the bottom corners.
     */
    private static GeneralPath topRoundedPath(final GeneralPath shadow, final double xOffset, final double yOffset, final double x, final double y, final double z) {
        shadow.reset();
        final float actualRadiusX = (float) Math.min(x * 0.5d, z);
        final float actualRadiusY = (float) Math.min(y, z);
        final float rx = (float) xOffset;
        final float ry = (float) yOffset;
        final float width = (float) x;
        final float height = (float) y;
        shadow.moveTo(rx, ry + actualRadiusY);
        shadow.quadTo(rx, ry, rx + actualRadiusX, ry);
        shadow.lineTo(rx + width - actualRadiusX, ry);
        shadow.quadTo(rx + width, ry, rx + width, ry + actualRadiusY);
        shadow.lineTo(rx + width, ry + height);
        shadow.lineTo(rx, ry + height);
        shadow.closePath();
        return shadow;
    }

    private static GeneralPath bottomRoundedPath(final GeneralPath shadow, final double xOffset, final double yOffset, final double x, final double y, final double z) {
        shadow.reset();
        final float actualRadiusX = (float) Math.min(x * 0.5d, z);
        final float actualRadiusY = (float) Math.min(y, z);
        final float rx = (float) xOffset;
        final float ry = (float) yOffset;
        final float width = (float) x;
        final float height = (float) y;
        shadow.moveTo(rx, ry);
        shadow.lineTo(rx + width, ry);
        shadow.lineTo(rx + width, ry + height - actualRadiusY);
        shadow.quadTo(rx + width, ry + height, rx + width - actualRadiusX, ry + height);
        shadow.lineTo(rx + actualRadiusX, ry + height);
        shadow.quadTo(rx, ry + height, rx, ry + height - actualRadiusY);
        shadow.closePath();
        return shadow;
    }

    /**
     * Mixes per channel, alpha included, v of the first colour and 1 - v of the second, rounded; v
     * = 1 gives the first colour. A v outside 0 to 1 can push a channel outside 0 to 255, which
     * the Color constructor rejects.
     */
    private static Color blendColor(final Color color, final Color secondary, final float v) {
        final float nv = 1.0f - v;
        final float alpha = (color.getAlpha() * v) + (secondary.getAlpha() * nv);
        final float red = (color.getRed() * v) + (secondary.getRed() * nv);
        final float green = (color.getGreen() * v) + (secondary.getGreen() * nv);
        final float blue = (color.getBlue() * v) + (secondary.getBlue() * nv);
        return new Color(Math.round(red), Math.round(green), Math.round(blue), Math.round(alpha));
    }

    /**
     * The compute methods take the node's bounds so a subclass can vary a setting per node; here
     * each returns the stored property.
     */
    protected double computeOffsetX(final Bounds context) { return getOffsetX();}

    public double getOffsetX() {return offsetX;}

    public void setOffsetX(final double offsetX) {this.offsetX = offsetX;}

    protected double computeOffsetY(final Bounds context) {return getOffsetY();}

    public double getOffsetY() {return offsetY;}

    public void setOffsetY(final double offsetY) {this.offsetY = offsetY;}

    protected boolean computeOutlined(final Bounds context) {return isOutlined();}

    public boolean isOutlined() {return outlined;}

    public void setOutlined(final boolean outlined) { this.outlined = outlined;}

    protected Color computeFillColor(final Bounds context) { return getFillColor(); }

    public Color getFillColor() { return fillColor; }

    public void setFillColor(final Color fillColor) { this.fillColor = fillColor; }

    /**
     * The arc width and height are offsetX + offsetY, so points in the rounded-off corners miss
     * even though they lie inside the bounds.
     */
    public boolean containsPoint(Bounds bounds, double x, double y) {
        final double xOffset = computeOffsetX(bounds);
        final double yOffset = computeOffsetY(bounds);
        return new RoundRectangle2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), xOffset+yOffset, xOffset+yOffset).contains(x, y);
    }
}
