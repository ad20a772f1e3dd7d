package app.graph.order;

import app.geom.Anchor;
import app.geom.Rect;
import app.geom.OrientedBox;

/**
 * The sides of a shape's bounding box as border profiles.
 */
class ShapeUtil
{
  private ShapeUtil()
  {
  }

  static Anchor upperBorder(OrientedBox s)
  {
    Rect r = s.getBoundingBox();
    return side(r.x, r.x + r.width, r.y, true);
  }

  static Anchor lowerBorder(OrientedBox s)
  {
    Rect r = s.getBoundingBox();
    return side(r.x, r.x + r.width, r.y + r.height, false);
  }

  static Anchor leftBorder(OrientedBox s)
  {
    Rect r = s.getBoundingBox();
    return side(r.y, r.y + r.height, r.x, true);
  }

  static Anchor rightBorder(OrientedBox s)
  {
    Rect r = s.getBoundingBox();
    return side(r.y, r.y + r.height, r.x + r.width, false);
  }

  private static Anchor side(double from, double to, double value, boolean min)
  {
    Anchor a = new Anchor();
    if(min)
    {
      a.addMinSegment(from, to, value);
    }
    else
    {
      a.addMaxSegment(from, to, value);
    }
    return a;
  }
}
