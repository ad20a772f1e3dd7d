package app.layout.penalty;

/**
 * The routing data of an edge that a graph holds under RouterConfig.EDGE_DESCRIPTOR_KEY: the centre
 * of its lane.
 */
public class EdgeDescriptor {
  private final double center;

  public EdgeDescriptor(double center) {
    this.center = center;
  }

  static double centerOf(EdgeDescriptor descriptor) {
    return descriptor.center;
  }
}
