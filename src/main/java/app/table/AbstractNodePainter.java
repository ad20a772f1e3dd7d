package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Abstract base for painter implementations.
 * Subclasses implement {@link #drawContent} to draw the actual geometry; this
 * class saves and restores the graphics state around it and paints the handles,
 * labels and node ports of the bounds where enabled.
 */
public abstract class AbstractNodePainter implements PaintHandler {

    /**
     * There is one slot per instance, so a second saveState before restoreState overwrites the
     * first saved values.
     */
    private Color savedColor;
    private Stroke savedStroke;
    private Paint savedPaint;

    /**
     * Factor used by darken. Each RGB component is scaled to 70%, so 200 becomes 140.
     */
    private static final double SHADE_RATIO = 0.7;

    public AbstractNodePainter() {
    }

    public void paintBackground(Bounds shape, Graphics2D g) {
        paintStyled(shape, g, false);
    }

    /**
     * Saves the current rendering state (color, stroke, paint) onto the instance.
     * Must be paired with {@link #restoreState}.
     */
    protected void saveState(Graphics2D g) {
        savedColor = g.getColor();
        savedStroke = g.getStroke();
        savedPaint = g.getPaint();
    }

    protected void paintHandles(Bounds shape, Graphics2D g) {
        if (isHighlighted(shape, g)) {
            shape.paintHandles(g);
        }
    }

    protected void paintPorts(Bounds shape, Graphics2D g) {
        if (shape.getItemCount() > 0) {
            shape.paintPorts(g);
        }
    }

    protected void paintLabels(Bounds shape, Graphics2D g) {
        shape.paintLabel(g);
    }

    protected void restoreState(Graphics2D g) {
        g.setColor(savedColor);
        g.setStroke(savedStroke);
        g.setPaint(savedPaint);
    }

    /**
     * Sets the outline stroke and the resolved stroke paint on {@code g}.
     * Returns {@code true} if a paint was applied.
     */
    protected boolean applyStrokeAndPaint(Bounds shape, Graphics2D g) {
        Paint p = resolveStrokePaint(shape, g);
        if (p != null) {
            Stroke stroke = resolveStroke(shape, this.isHighlighted(shape, g));
            g.setStroke(stroke);
            g.setPaint(p);
            return true;
        }
        return false;
    }

    /**
     * Sets only the fill paint on {@code g}, skipping hidden shapes.
     * Returns {@code true} if a paint was applied.
     */
    protected boolean applyPaintIfVisible(Bounds shape, Graphics2D g) {
        if (!shape.isHidden()) {
            Paint p = resolveFillPaint(shape, g);
            if (p != null) {
                g.setPaint(p);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Resolves the line color of the bounds.
     *
     * @param highlighted {@code true} if the element is highlighted
     */
    protected Color resolveStrokeColor(Bounds shape, boolean highlighted) {
        return shape.getLineColor();
    }

    /**
     * Resolves the outline stroke. The {@code highlighted} parameter is not used here.
     */
    protected Stroke resolveStroke(Bounds shape, boolean highlighted) {
        return shape.outlineStroke();
    }

    /**
     * Hook for subclasses. By default it returns the line color, so both branches of
     * resolveStrokePaint give the same result.
     */
    protected Paint resolveBasePaint(Bounds shape, boolean highlighted) {
        return resolveStrokeColor(shape, highlighted);
    }

    /**
     * Returns a new {@link Color} with each RGB component multiplied by
     * {@link #SHADE_RATIO}. The alpha component is preserved.
     */
    protected Color darken(Color base) {
        // The cast truncates toward zero: 255 * 0.7 = 178.5 gives 178.
        return new Color(
                Math.max((int) (base.getRed() * SHADE_RATIO), 0),
                Math.max((int) (base.getGreen() * SHADE_RATIO), 0),
                Math.max((int) (base.getBlue() * SHADE_RATIO), 0),
                base.getAlpha());
    }

    /**
     * Resolves the fill color, darkened when {@code highlighted} is {@code true}.
     */
    protected Color resolveFillColor(Bounds shape, boolean highlighted) {
        Color fillColor = shape.getFillColor();
        if (fillColor != null) {
            // Only the highlighted case is darkened. A missing fill color yields null, and
            // callers then apply no paint.
            return highlighted ? darken(fillColor) : fillColor;
        }
        return null;
    }

    /**
     * Creates a cyclic {@link GradientPaint} from the fill color, starting at
     * a third of the width, to the secondary color at the right edge. Returns the
     * fill color alone if there is no secondary color.
     */
    protected Paint createGradientPaint(Bounds shape, boolean highlighted) {
        Color dark = resolveFillColor(shape, highlighted);
        if (dark != null) {
            Color bright = resolveSecondaryColor(shape, highlighted);
            if (bright != null) {
                // The gradient starts a third of the way in. For x = 0 and width = 300 it runs
                // from x = 99 to x = 300 and then repeats.
                double x1 = shape.x() + shape.width() * 0.33;
                double x2 = shape.x() + shape.width();
                return new GradientPaint(
                        (float) x1, (float) shape.y(), dark,
                        (float) x2, (float) shape.y(), bright, true);
            }
            return dark;
        }
        return null;
    }

    protected Color resolveSecondaryColor(Bounds shape, boolean highlighted) {
        Color fillColor = shape.secondaryColor();
        if (fillColor != null) {
            return highlighted ? darken(fillColor) : fillColor;
        }
        return null;
    }

    /**
     * Subclasses render the actual artwork geometry here.
     *
     * @param highlighted {@code true} when painting the foreground, {@code false} for the background
     */
    protected abstract void drawContent(Bounds shape, Graphics2D g, boolean highlighted);

    public void paintForeground(Bounds shape, Graphics2D g) {
        paintStyled(shape, g, true);
    }

    /**
     * Invisible shapes draw nothing at all, including labels and node ports.
     */
    private void paintStyled(Bounds shape, Graphics2D g, boolean highlighted) {
        if (!shape.isVisible()) {
            return;
        }

        // The finally block restores color, stroke and paint even if drawContent throws, so
        // drawing that follows starts from the caller's state.
        saveState(g);
        try {
            // The handles are painted only in the background pass, and then only when paintHandles
            // sees the shape as highlighted.
            if (!highlighted) {
                paintHandles(shape, g);
            }
            drawContent(shape, g, highlighted);
        } finally {
            restoreState(g);
        }

        // Labels and node ports come after the state is restored, so they draw with the caller's
        // graphics state.
        if (paintsLabels(g, highlighted)) {
            paintLabels(shape, g);
        }

        if (paintsPorts(g, highlighted)) {
            paintPorts(shape, g);
        }
    }

    /**
     * High quality gives the gradient, otherwise the plain fill color, which may be null. Both
     * paths go through resolveFillColor, so subclass overrides of it apply here.
     */
    Paint resolveFillPaint(Bounds shape, Graphics2D g) {
        boolean highlighted = isHighlighted(shape, g);
        return isHighQuality(g)
                ? createGradientPaint(shape, highlighted)
                : resolveFillColor(shape, highlighted);
    }

    /**
     * Both branches give the line color unless a subclass overrides resolveBasePaint.
     */
    Paint resolveStrokePaint(Bounds shape, Graphics2D g) {
        boolean highlighted = isHighlighted(shape, g);
        return isHighQuality(g)
                ? resolveBasePaint(shape, highlighted)
                : resolveStrokeColor(shape, highlighted);
    }

    static boolean isHighQuality(Graphics2D g) {
        return GraphicsUtil.isHighQuality(g);
    }

    static boolean isHighlighted(Bounds shape, Graphics2D g) {
        return Bounds.isHighlighted(shape, g);
    }

    static boolean paintsPorts(Graphics2D g, boolean highlighted) {
        return Bounds.paintsPorts(g, highlighted);
    }

    static boolean paintsLabels(Graphics2D g, boolean highlighted) {
        return Bounds.paintsLabels(g, highlighted);
    }
}
