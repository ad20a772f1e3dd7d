package app.layout.penalty;

import java.util.List;

/**
 * A visitor that receives a search state together with a cell, an interval
 * and a list of corridors.
 */
public interface PathVisitor {
  /**
   * Called for the given search state.
   */
  void visit(SearchState state, Cell cell, Interval interval, List corridors, RoutingState routingState);
}
