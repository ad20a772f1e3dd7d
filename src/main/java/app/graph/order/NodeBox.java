package app.graph.order;

import app.geom.Anchor;
import app.layout.NodeLayout;

/**
 * Layout state of a node: its kind (null for a plain node), its mode (0 when its borders are
 * placed) and the profiles of its four borders: 0 west, 1 south, 2 east and 3 north.
 */
class NodeBox
{
  EdgeKind kind;
  int mode;
  private final Anchor[] borders = new Anchor[4];

  EdgeKind getKind()
  {
    return kind;
  }

  int getMode()
  {
    return mode;
  }

  Anchor getBorder(int side)
  {
    return borders[side];
  }

  /**
   * A new border starts as the matching side of the given box.
   */
  Anchor obtainBorder(int side, NodeLayout b)
  {
    if(borders[side] == null)
    {
      Anchor a = borders[side] = new Anchor();
      switch(side)
      {
        case 0:
          a.addMinSegment(b.getY(), b.getY() + b.getHeight(), b.getX());
          break;
        case 1:
          a.addMaxSegment(b.getX(), b.getX() + b.getWidth(), b.getY() + b.getHeight());
          break;
        case 2:
          a.addMaxSegment(b.getY(), b.getY() + b.getHeight(), b.getX() + b.getWidth());
          break;
        default:
          a.addMinSegment(b.getX(), b.getX() + b.getWidth(), b.getY());
      }
    }
    return borders[side];
  }
}
