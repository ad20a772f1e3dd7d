package app.layout.penalty;

import app.graph.Edge;

/**
 * Node information that forwards to another node information, but takes its
 * center from the descriptor of an edge.
 */
class ForwardingNodeInfo extends NodeInfo {

  private final ChannelPlacer outer;
  private final NodeInfo delegate;
  private final EdgeDescriptor owner;
  private final boolean useBottom;

  /**
   * Instantiates a new forwarding node info that delegates to the given node
   * information and uses the descriptor of the given edge.
   */
  ForwardingNodeInfo(ChannelPlacer outer,
                     NodeInfo delegate, Edge edge, boolean bottom) {
    this.outer = outer;
    this.delegate = delegate;
    this.useBottom = bottom;
    // The descriptor is looked up once, at construction time.
    this.owner = (EdgeDescriptor) outer.getContext().getGraph()
        .getDataProvider(RouterConfig.EDGE_DESCRIPTOR_KEY)
        .get(edge);
  }

  /**
   * The center comes from the edge descriptor, so setX on the delegate does not change it.
   */
  public double getCenterX() {
    return EdgeDescriptor.centerOf(owner);
  }

  public double getWidth() {
    // useBottom replaces the delegate's width with the delegate's center x.
    return useBottom ? delegate.getCenterX() : delegate.getWidth();
  }

  public double getMinX() {
    return delegate.getMinX();
  }

  public double getMinY() {
    return delegate.getMinY();
  }

  public byte getSide() {
    return delegate.getSide();
  }

  public PenaltySettings getAnchor() {
    return delegate.getAnchor();
  }

  public void setX(double x) {
    delegate.setX(x);
  }

  public void setY(double y) {
    delegate.setY(y);
  }

  public void setSide(byte side) {
    delegate.setSide(side);
  }

  public void setAnchor(PenaltySettings anchor) {
    delegate.setAnchor(anchor);
  }
}
