package app.graph.order;

/**
 * Where an edge meets its node: the position along the side, from the node's centre, and whether
 * the side is the west one.
 */
class Endpoint
{
  private final double position;
  private final boolean west;

  Endpoint(double position, boolean west)
  {
    this.position = position;
    this.west = west;
  }

  double getPosition()
  {
    return position;
  }

  boolean isWest()
  {
    return west;
  }
}
