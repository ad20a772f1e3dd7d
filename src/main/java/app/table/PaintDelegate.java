package app.table;

import java.awt.Graphics2D;

final class PaintDelegate implements DrawListener
{
  private final LayeredRenderer renderer;

  /**
   * Construction goes through the package-private constructor that takes a ConstructorAccess.
   */
  private PaintDelegate(final LayeredRenderer renderer)
  {
    this.renderer = renderer;
  }

  // DrawListener interface

  public void paintItem(final Graphics2D gfx, final int id, final EdgeStyle realizer)
  {
    paintEditor(gfx, id, realizer);
  }

  public void paintItem(final Graphics2D gfx, final int id, final Bounds item)
  {
    paintNode(gfx, id, item);
  }

  public void paintEditor(final Graphics2D gfx, final int id, final EdgeStyle realizer)
  {
    // Editors get the shape outline; id is not used.
    renderer.paintShapeOutline(gfx, realizer);
  }

  public void paintNode(final Graphics2D gfx, final int id, final Bounds item)
  {
    renderer.paintItemOutline(gfx, item);
  }

  // Lets LayeredRenderer create instances despite the private constructor.
  PaintDelegate(final LayeredRenderer renderer, final ConstructorAccess access)
  {
    this(renderer);
  }

}
