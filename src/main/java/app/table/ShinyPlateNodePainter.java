/*
 * Paints a node as a rounded plate in layers: a drop shadow through a shared PaintStyle, then the
 * rounded fill, then the rounded outline, then a translucent glow over the upper-left area. Each
 * layer is drawn over the ones before it. The shadow offset also sets the corner arcs and the glow
 * geometry. Hit tests use the same rounded rectangle, and in hidden-edges mode only a plain
 * bounding rectangle is drawn.
 */
package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * A painter that paints nodes as rounded rectangles with a shadow and a
 * gradient highlight. Hit tests use the rounded shape.
 */
public class ShinyPlateNodePainter extends AbstractNodePainter implements HitTester
{
  /**
   * Key for shadow painting.
   */
  public static final String SHADOW_PAINTING_KEY =
    "y.view.ShadowNodePainter.SHADOW_PAINTING";
  
  /**
   * Serves as the shadow offset, as both corner arc sizes of the plate and as the upper limit of
   * the glow inset.
   */
  private double offset = 3;
  /**
   * Gates only the PaintStyle shadow; the fill, outline and glow are painted regardless.
   */
  private boolean enabled = true;
  /**
   * Returned by resolveShadowColor as the shadow's color; the plate fill comes from
   * resolveFillColor instead.
   */
  private Color fillColor = PaintStyle.DEFAULT_SHADOW_COLOR; 

  /**
   * In hidden-edges mode only the plain bounding rectangle is painted. The rounded shadow layers
   * are added only when Bounds.forced is set.
   */
  protected void drawContent(final Bounds node, final Graphics2D gfx, final boolean hiddenEdgesMode)
  {
    if (hiddenEdgesMode) {
      paintBounds(node, gfx);
      
      if (!Bounds.forced) {
        return;
      }
    }
    paintShadow(node, gfx);
  }
  
  private void paintBounds(final Bounds node, final Graphics2D gfx)
  {
    final Rectangle2D.Double bb = node.getBoundingBox();

    if (applyPaintIfVisible(node, gfx)) {
      // Coordinates are truncated to int, so a box at x 10.7 with width 20.9 fills from 10 across
      // 20 pixels.
      gfx.fillRect((int) bb.getX(), (int) bb.getY(), (int) bb.getWidth(), (int) bb.getHeight());
    }
    if (applyStrokeAndPaint(node, gfx)) {
      gfx.drawRect((int) bb.getX(), (int) bb.getY(), (int) bb.getWidth(), (int) bb.getHeight());
    }
  }

  private void paintShadow(final Bounds node, final Graphics2D gfx)
  {
    paintCachedShadow(node, gfx);
    paintFillShadow(node, gfx);
    paintOutlineShadow(node, gfx);
    paintGlow(node, gfx);
  }

  protected void paintCachedShadow(final Bounds node, final Graphics2D gfx)
  {
    if (PaintStyle.isVisible(node, gfx, shouldPaintShadow(node))) {
      // The style is shared scratch state, so color and offset are set on every call before
      // painting.
      final PaintStyle style = Scratch.current().secondaryStyle;
      style.setColor(resolveShadowColor(node));
      style.setOffset(resolveOffset(node));
      style.paint(gfx, node.getX(), node.getY(), node.getWidth(), node.getHeight());
    }
  }

  protected void paintFillShadow(final Bounds node, final Graphics2D gfx)
  {
    // The original color is put back even when no fill resolves, leaving gfx unchanged for the
    // next layer.
    final Color origColor = gfx.getColor();
    final Color fill = resolveFillColor(node, isHighlighted(node, gfx));
    if (fill != null) {
      gfx.setColor(fill);
      gfx.fill(createShadowShape(node));
    }
    gfx.setColor(origColor);
  }

  protected void paintOutlineShadow(final Bounds node, final Graphics2D gfx)
  {
    final Stroke origStroke = gfx.getStroke();
    final Color origColor = gfx.getColor();
    final boolean highlighted = isHighlighted(node, gfx);
    final Color color = resolveStrokeColor(node, highlighted);
    // Drawn only when both a color and a stroke resolve; stroke and color are restored either way.
    if (color != null) {
      final Stroke stroke = resolveStroke(node, highlighted);
      if (stroke != null) {
        gfx.setColor(color);
        gfx.setStroke(stroke);
        gfx.draw(createShadowShape(node));
      }
    }
    gfx.setStroke(origStroke);
    gfx.setColor(origColor);
  }

  protected void paintGlow(final Bounds node, final Graphics2D gfx)
  {
    final Paint origPaint = gfx.getPaint();
    // Skipped when the glow is suppressed or no paint resolves; the original paint is restored in
    // both cases.
    if (applyShadowPaint(node, gfx)) {
      float[] sizes = computeShadowSizes(node);
      float fx = (float) node.getX();
      float fy = (float) node.getY();
      float w = sizes[0];
      float h = sizes[1];
      float d = sizes[2];
      float e = sizes[3];

      // Traces the top edge with rounded corners, curves through a point just past the center down
      // to the lower left, and closes up the left side. For a 100 by 60 node with offset 3 (w 65,
      // h 48, d 3, e 2.25), it spans x+0.75 to x+64.25.
      GeneralPath shadow = new GeneralPath();
      shadow.moveTo(fx + d - e, fy + d);
      shadow.quadTo(fx + d - e, fy + d - e, fx + d, fy + d - e);
      shadow.lineTo(fx + w - d, fy + d - e);
      shadow.quadTo(fx + w - d + e, fy + d - e, fx + w - d + e, fy + d);
      shadow.quadTo(fx + w - d + e, fy + d + e, fx + w * 0.5f + e, fy + h * 0.5f + e);
      shadow.quadTo(fx + d + e, fy + h - d + e, fx + d, fy + h - d + e);
      shadow.quadTo(fx + d - e, fy + h - d + e, fx + d - e, fy + h - d);
      shadow.closePath();

      gfx.fill(shadow);
    }
    gfx.setPaint(origPaint);
  }

  protected boolean applyShadowPaint(final Bounds node, final Graphics2D gfx)
  {
    if (!node.isGlowSuppressed()) {
      final Paint paint = createShadowPaint(node, gfx);
      if (paint != null) {
        gfx.setPaint(paint);
        return true;
      }
    }
    return false;
  }

  protected Paint createShadowPaint(final Bounds node, final Graphics2D gfx)
  {
    final boolean ok = Bounds.forced;

    float[] sizes = computeShadowSizes(node);
    float h1 = sizes[3];

    // dx and dy are the glow extents without the e rim on both sides, and each axis weight takes
    // the other axis's share. For the 100 by 60 example, dx 60.5 and dy 43.5 give ix about 0.34
    // and iy about 0.66. The gradient then ends near (x+22.2, y+31.6).
    float dx = sizes[0] - h1 - h1;
    float dy = sizes[1] - h1 - h1;
    float ix = dy * dy / (dx * dx + dy * dy);
    float iy = dx * dx / (dx * dx + dy * dy);

    Color fill = resolveSecondaryColor(node, isHighlighted(node, gfx));
    Color source, target;
    // Both stops reuse the secondary color at alpha 220 and 32; with no secondary color they are
    // white.
    if (fill != null && !ok) {
      source = new Color(fill.getRed(), fill.getGreen(), fill.getBlue(), 220);
      target = new Color(fill.getRed(), fill.getGreen(), fill.getBlue(), 32);
    } else {
      source = new Color(255, 255, 255, 220);
      target = new Color(255, 255, 255, 32);
    }

    if (isHighQuality(gfx)) {
      float x = (float) node.getX();
      float y = (float) node.getY();
      return new GradientPaint(x, y, source, x + ix * sizes[0], y + iy * sizes[1], target);
    }

    // Without high-quality rendering, the glow is a flat fill in the faint end color.
    return target;
  }

  private float[] computeShadowSizes(final Bounds node)
  {
    final double offset = resolveOffset(node);
    final double baseWidth = node.getWidth();
    final double baseHeight = node.getHeight();

    // The glow is 65% of the node's width and 80% of its height, but at least twice the offset and
    // never larger than the node. d is the offset capped at half the glow size, and e is three
    // quarters of d capped at 40% of it. For a 4 by 4 node with offset 3, this gives w 4, h 4, d 2
    // and e 1.5.
    float w = (float) Math.min(baseWidth, Math.max(0.65 * baseWidth, 2 * offset));
    float h = (float) Math.min(baseHeight, Math.max(0.80 * baseHeight, 2 * offset));
    float d = (float) Math.min(offset, Math.min(w * 0.5, h * 0.5));
    float e = (float) Math.min(d * 0.75, Math.min(w * 0.4, h * 0.4));

    return new float[]{w, h, d, e};
  }

  /**
   * Returns <code>true</code> if shadow painting is enabled.
   *
   * @see #setEnabled(boolean)
   */
  protected boolean shouldPaintShadow(final Bounds node)
  {
    return isEnabled();
  }

  /**
   * Returns a value indicating whether or not shadow painting is enabled.
   *
   * @see #setEnabled(boolean)
   */
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Specifies whether or not shadow painting is enabled.
   *
   * @param enabled if <code>true</code>, the shadow of the node will be visible,
   *                otherwise, the node's shadow is not visible.
   */
  public void setEnabled(final boolean enabled)
  {
    this.enabled = enabled;
  }

  protected double resolveOffset(final Bounds node)
  {
    return getOffset();
  }

  /**
   * Returns the shadow offset.
   */
  public double getOffset()
  {
    return offset;
  }

  /**
   * Sets the shadow offset.
   *
   * @param offset the shadow offset.
   */
  public void setOffset(final double offset)
  {
    this.offset = offset;
  }

  protected Color resolveShadowColor(final Bounds node)
  {
    return getFillColor();
  }

  /**
   * Returns the shadows' color.
   */
  public Color getFillColor()
  {
    return fillColor;
  }

  /**
   * Defines the shadow's fill color.
   *
   * @param fillColor the fill color of the shadow.
   */
  public void setFillColor(final Color fillColor)
  {
    this.fillColor = fillColor;
  }

  /**
   * Tests whether the given point lies inside the rounded node shape.
   */
  public boolean containsPoint(final Bounds shape, final double x, final double y)
  {
    // Uses the painted rounded rectangle, so points in the cut corners miss.
    return createShadowShape(shape).contains(x, y);
  }

  private RoundRectangle2D.Double createShadowShape(final Bounds node)
  {
    final double offset = resolveOffset(node);
    // Arc width and height both equal the offset, so an offset of 3 gives corners of diameter 3.
    return new RoundRectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight(), offset, offset);
  }
}
