package app.layout.penalty;

import java.util.HashMap;
import java.util.Map;

/**
 * A rule of the route search that charges costs. The router calls initBuffers once per run,
 * initFromContext for each edge, penaltyFor and addPenalties for each expansion of a search state,
 * recordPath for each state it keeps, clearPaths after each edge and clearState at the end.
 */
abstract class AbstractPenalty {
  private LayoutContext context;
  private RoutingState currentPath;
  /** The recorded penalties and costs by name, summed over a run. */
  final Map penaltySums = new HashMap();
  final Map costSums = new HashMap();

  protected void initBuffers(LayoutContext context) {
    this.context = context;
    penaltySums.clear();
    costSums.clear();
  }

  protected void initFromContext(RoutingState state) {
    currentPath = state;
  }

  protected void clearState() {
    context = null;
    currentPath = null;
  }

  LayoutContext getContext() {
    return context;
  }

  /**
   * Returns the routing state of the edge that is routed now.
   */
  RoutingState getCurrentPath() {
    return currentPath;
  }

  /**
   * Returns the cost of reaching the given state.
   */
  protected double penaltyFor(SearchState state) {
    return 0;
  }

  /**
   * Writes into penalties the cost of each step from the current state into the cell, through the
   * interval of the same index. extraPenalties holds for each interval the bound above which its
   * cost is of no more interest.
   */
  void addPenalties(SearchState current, Cell cell, Interval[] intervals, PathStep[] steps,
                    double[] penalties, double[] extraPenalties) {
    for (int i = 0; i < intervals.length; i++) {
      penalties[i] = computePenalty(current, cell, intervals[i], steps[i], extraPenalties[i]);
    }
  }

  protected double computePenalty(
          SearchState current, Cell cell, Interval interval, PathStep step, double bound) {
    return 0;
  }

  /**
   * Stores data of the kept state for later expansions and returns its cost.
   */
  protected double recordPath(SearchState state) {
    return 0;
  }

  protected void clearPaths(RoutingState state) {
  }

  protected void recordPenalty(String name, double value, boolean replace) {
    record(penaltySums, name, value, replace);
  }

  protected void recordCost(String name, double value, boolean replace) {
    record(costSums, name, value, replace);
  }

  private static void record(Map sums, String name, double value, boolean replace) {
    Double sum = (Double) sums.get(name);
    sums.put(name, replace || sum == null ? value : sum + value);
  }
}
