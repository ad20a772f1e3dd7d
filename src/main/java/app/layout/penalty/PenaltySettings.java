package app.layout.penalty;

/**
 * The costs that the penalty rules charge.
 */
public class PenaltySettings {
  private final double minimalEdgeDistancePenalty;
  private final double nodeEdgeBendPenalty;
  private final double minimalGroupNodeDistancePenalty;

  public PenaltySettings(double minimalEdgeDistancePenalty, double nodeEdgeBendPenalty,
                         double minimalGroupNodeDistancePenalty) {
    this.minimalEdgeDistancePenalty = minimalEdgeDistancePenalty;
    this.nodeEdgeBendPenalty = nodeEdgeBendPenalty;
    this.minimalGroupNodeDistancePenalty = minimalGroupNodeDistancePenalty;
  }

  public double getMinimalEdgeDistancePenalty() {
    return minimalEdgeDistancePenalty;
  }

  public double getNodeEdgeBendPenalty() {
    return nodeEdgeBendPenalty;
  }

  public double getMinimalGroupNodeDistancePenalty() {
    return minimalGroupNodeDistancePenalty;
  }
}
