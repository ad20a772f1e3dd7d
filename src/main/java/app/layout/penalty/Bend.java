package app.layout.penalty;

/**
 * A bend of a routed edge.
 */
public class Bend {
  public void applyTo(RoutingModel model) {
    model.add(this);
  }
}
