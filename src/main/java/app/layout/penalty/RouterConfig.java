package app.layout.penalty;

/**
 * The settings of a routing run.
 */
public class RouterConfig {
  /** The key under which a graph holds the map from edges to their descriptors. */
  public static final Object EDGE_DESCRIPTOR_KEY = "app.layout.penalty.RouterConfig.EDGE_DESCRIPTOR_KEY";

  private long maximumDuration = Long.MAX_VALUE;
  private Object labelPreference;
  private double minimalNodeToEdgeDistance;

  public long getMaximumDuration() {
    return maximumDuration;
  }

  public void setMaximumDuration(long maximumDuration) {
    this.maximumDuration = maximumDuration;
  }

  /**
   * Returns where routes should leave room for labels, or null for no preference.
   */
  public Object getLabelPreference() {
    return labelPreference;
  }

  public void setLabelPreference(Object labelPreference) {
    this.labelPreference = labelPreference;
  }

  public double getMinimalNodeToEdgeDistance() {
    return minimalNodeToEdgeDistance;
  }

  public void setMinimalNodeToEdgeDistance(double distance) {
    minimalNodeToEdgeDistance = distance;
  }
}
