package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Painter that paints a {@link GeneralPath} scaled and translated to the
 * bounds of the node. The path is expected in unit coordinates.
 */
public class GeneralPathPainter extends AbstractNodePainter implements HitTester {

  /**
   * The path is in unit coordinates; the node bounds map 0..1 onto x..x+width and y..y+height.
   */
  private final GeneralPath path;

  /**
   * Creates a new instance.
   * @param path The GeneralPath to use.
   */
  public GeneralPathPainter(GeneralPath path) {
    this.path = path;
  }

  protected void drawContent(Bounds shape, Graphics2D gfx, boolean hiddenEdgesMode) {
    AffineTransform transform = new AffineTransform();
    transform.translate(shape.getX(), shape.getY());
    // Translate, then scale: unit point (0.5, 0.5) on a node at (10, 20) sized 100x40 maps to (60,
    // 40).
    transform.scale(shape.getWidth(), shape.getHeight());
    Shape clientShape;
    // Lock on the path while reading it, since one path instance may back several painters.
    synchronized (path) {
      clientShape = path.createTransformedShape(transform);
    }

    if (applyPaintIfVisible(shape, gfx)) {
      gfx.fill(clientShape);
    }
    if (applyStrokeAndPaint(shape, gfx)) {
      gfx.draw(clientShape);
    }
  }

  protected Color resolveFillColor(Bounds shape, boolean hiddenEdgesMode) {
    // Always passes false, so the flag never affects the fill color.
    return super.resolveFillColor(shape, false);
  }

  public boolean containsPoint(final Bounds shape, final double x, final double y) {
    // Inverse of the drawContent transform. A zero width or height gives an infinite or NaN unit
    // coordinate.
    return path.contains(((x - shape.getX()) / shape.getWidth()), ((y - shape.getY()) / shape.getHeight()));
  }

}
