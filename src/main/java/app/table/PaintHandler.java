package app.table;

import java.awt.Graphics2D;

/**
 * Interface for painting the background and the foreground of shapes.
 */
public interface PaintHandler
{
  /**
   * Interface method that paints the background of a shape.
   */
  void paintBackground(final Bounds shape, final Graphics2D buffer);

  /**
   * Interface method that paints the foreground of a shape.
   */
  void paintForeground(final Bounds shape, final Graphics2D buffer);
}
