package app.layout.penalty;

import app.geom.Rect;

/**
 * An end of a route: the box in which it starts or ends.
 */
public class Port {
  private final Rect bounds;

  public Port(Rect bounds) {
    this.bounds = bounds;
  }

  public Rect getBounds() {
    return bounds;
  }
}
