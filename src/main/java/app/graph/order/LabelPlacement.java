package app.graph.order;

import app.geom.OrientedBox;

/**
 * A label beside an edge end: its box, laid along the side from the end point, and the offset
 * across the side that the border placement gives it.
 */
class LabelPlacement
{
  private final Endpoint endpoint;
  private final OrientedBox shape;
  private final double tangent;
  private final double extent;
  private final double minGap;
  private double offset;

  LabelPlacement(Endpoint endpoint, OrientedBox shape, double tangent, double extent, double minGap)
  {
    this.endpoint = endpoint;
    this.shape = shape;
    this.tangent = tangent;
    this.extent = extent;
    this.minGap = minGap;
  }

  Endpoint getEndpoint()
  {
    return endpoint;
  }

  LabelPlacement getLabel()
  {
    return this;
  }

  OrientedBox getShape()
  {
    return shape;
  }

  double getWidth()
  {
    return shape.getWidth();
  }

  double getHeight()
  {
    return shape.getHeight();
  }

  double getTangent()
  {
    return tangent;
  }

  double getExtent()
  {
    return extent;
  }

  double getMinGap()
  {
    return minGap;
  }

  double getOffset()
  {
    return offset;
  }

  void setOffset(double offset)
  {
    this.offset = offset;
  }
}
