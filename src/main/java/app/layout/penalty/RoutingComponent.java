package app.layout.penalty;

/**
 * A part of the routing model.
 */
public interface RoutingComponent {
}
