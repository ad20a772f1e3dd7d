package app.layout.penalty;

import app.graph.EdgeCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Penalty for routes that keep less than the minimal distance to edges. For
 * each interval it is checked whether the intervals recorded along the path
 * are reachable from it; unreachable ones add the configured distance penalty.
 */
class MinEdgeDistancePenalty extends AbstractPenalty {

  private double edgeDistance;
  private double[] pathLengths;
  private double[] edgeDists;
  private double[] targetDists;
  private boolean[] edgeSatisfied;
  private int callIndex;
  private double[] bendLengths;

  /**
   * Whether the intervals of the path are recorded in the search states and used.
   */
  private boolean enabled = true;

  private boolean hasLabels;
  private Interval[] candidateEdges;
  private ArrayList pathEdgesA;

  // various buffers for distance and path edge computation as well as caching arrays
  private ArrayList pathCache;
  private ArrayList violatingEdges;
  private int[] violatingIndex;
  private double[] accumulated;
  private double[] scratchDists;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean newEnabled) {
    enabled = newEnabled;
  }

  protected void initBuffers(LayoutContext context) {
    // re-use buffers for internal computations
    super.initBuffers(context);
    // The per-interval buffers start with 15 slots and grow in addPenalties. pathLengths and
    // candidateEdges keep one slot for the single corner border. accumulated and scratchDists keep
    // one more slot for the current interval.
    bendLengths = new double[15];
    pathLengths = new double[1];
    edgeDists = new double[15];
    targetDists = new double[15];
    edgeSatisfied = new boolean[15];
    candidateEdges = new Interval[1];
    pathEdgesA = new ArrayList(15);

    violatingEdges = new ArrayList(15);
    violatingIndex = new int[15];
    accumulated = new double[16];
    scratchDists = new double[16];
    pathCache = new ArrayList(15);
  }

  protected void initFromContext(RoutingState state) {
    super.initFromContext(state);
    NodeInfo info = state.getInfo();
    edgeDistance = info.getAnchor().getMinimalEdgeDistancePenalty();
    boolean labelsPreferred = getContext().getConfig().getLabelPreference() != null;
    // Active only if the distance penalty is positive and either getMinX is positive or a label
    // preference is configured.
    hasLabels = edgeDistance > 0 && (info.getMinX() > 0 || labelsPreferred);
  }

  protected void clearState() {
    super.clearState();
    bendLengths = null;
    pathLengths = null;
    edgeDists = null;
    targetDists = null;
    edgeSatisfied = null;
    candidateEdges = null;
    pathEdgesA = null;

    violatingEdges = null;
    violatingIndex = null;
    accumulated = null;
    scratchDists = null;
    pathCache = null;
  }


  void addPenalties(
          SearchState current, Cell cell, Interval[] intervals, PathStep[] steps,
          double[] penalties, double[] extraPenalties) {

    // Without a direction there is no interval to measure from, so zero is recorded.
    if (!hasLabels || current.getDirection() == null) {
      recordPenalty("min edge dist penalty", 0d, false);
      return;
    }

    // resize buffers
    if (edgeDists.length < intervals.length) {
      // Grows by at least 10. Example: length 15 with 18 intervals gives 25, and with 40 intervals
      // gives 40. New boolean arrays start out false.
      int newLen = Math.max(edgeDists.length + 10, intervals.length);
      edgeDists = new double[newLen];
      targetDists = new double[newLen];
      edgeSatisfied = new boolean[newLen];
      bendLengths = new double[newLen];
      violatingEdges = new ArrayList(newLen);
      violatingIndex = new int[newLen];
      accumulated = new double[newLen + 1];
      scratchDists = new double[newLen + 1];
    } else {
      // Reused flags have to be cleared because markSatisfiedEdges only ever sets them.
      Arrays.fill(edgeSatisfied, false);
    }

    // step 1: determine the intervals recorded along the path for both cells
    List sourcePorts = null;
    List targetPorts = null;
    // Both lists stay null when recording is off or no owner exists, and fillDistances then uses
    // reachableUnmarked.
    if (enabled && current.pathOwner != null) {
      sourcePorts = (List) current.pathOwner.pathsByCell.get(current.getCell());
      targetPorts = (List) current.pathOwner.pathsByCell.get(cell);
    }

    // compute corridor distances
    Cell currentCell = current.getCell();
    // The type of the first step alone chooses which buffers are filled here.
    byte rType = steps[0].getType();
    if (rType == 0 || rType == 1) {
      markSatisfiedEdges(current, cell, intervals, steps, edgeSatisfied);
      computeDistances(current, intervals, steps, edgeSatisfied, bendLengths);
    }
    if (!(rType == 2)) {
      // The cell border parallel to the first interval is the single corner candidate, and its
      // distance goes into pathLengths[0].
      candidateEdges[0] = cornerFor(currentCell, intervals[0].isHorizontal());
      fillDistances(currentCell, candidateEdges, sourcePorts, null, pathLengths);
    }

    // steps of type 3 also take the current interval into account
    if (rType == 3) {
      // The current interval is added to a copy, so the list stored in pathsByCell is not
      // modified.
      pathEdgesA.clear();
      if (sourcePorts != null) pathEdgesA.addAll(sourcePorts);
      pathEdgesA.add(current.getInterval());
      sourcePorts = pathEdgesA;
    }
    fillDistances(currentCell, intervals, sourcePorts, edgeSatisfied, edgeDists);
    fillDistances(cell, intervals, targetPorts, edgeSatisfied, targetDists);

    // computePenalty uses callIndex as its index into the per-interval buffers, so it restarts at
    // 0 for every round.
    callIndex = 0;
    super.addPenalties(current, cell, intervals, steps, penalties, extraPenalties);
  }

  /**
   * Marks the intervals for which the routing information of the current edge
   * already holds a matching connection.
   */
  private void markSatisfiedEdges(
          SearchState current, Cell cell, Interval[] intervals, PathStep[] steps, boolean[] satisfied) {
    EdgeRoutingInfo info = getContext().getNodeInfo(getCurrentPath().getEdge());

    // Start states skip the check against the first end, and only type 0 steps are queried.
    if (!current.isStart() && info.getEndConnections(true).size() > 0) {
      for (int i = 0; i < intervals.length; i++) {
        byte type = steps[i].getType();
        if (type == 0) {
          List matches = info.findMatches(info.createQuery(current.getCell(), cell, intervals[i], true));
          satisfied[i] = matches.size() > 0;
        }
      }
    }

    // check the connections of the other end
    if (info.getEndConnections(false).size() > 0) {
      for (int i = 0; i < intervals.length; i++) {
        List matches = info.findMatches(info.createQuery(
                current.getCell(), cell, intervals[i], false));
        // OR keeps any match found for the first end.
        satisfied[i] = satisfied[i] || matches.size() > 0;
      }
    }
  }

  /**
   * Computes the distances for the intervals of type 0 steps that are shorter than
   * the current interval and not satisfied, summed up along the parents of the
   * current state as long as their steps are of type 0.
   */
  private void computeDistances(
          SearchState current, Interval[] intervals, PathStep[] steps, boolean[] satisfied,
          double[] distances) {
    violatingEdges.clear();
    Arrays.fill(distances, 0);
    double currentLength = current.getInterval().getLength();
    // first check who is violating, these are the valid corridors for backmapping
    for (int i = 0; i < intervals.length; i++) {
      byte type = steps[i].getType();
      if (type != 0) continue;
      // Only unsatisfied type 0 intervals shorter than the current interval count as violating.
      if (currentLength > intervals[i].getLength() && !satisfied[i]) {
        violatingIndex[violatingEdges.size()] = i;
        violatingEdges.add(intervals[i]);
      }
    }
    if (violatingEdges.isEmpty()) return;

    // the violating intervals followed by the current interval
    int count = violatingEdges.size();
    Arrays.fill(accumulated, 0);
    // The last slot holds the current interval, whose distance serves as the reference offset.
    Interval[] buffer = pathBuffer(count + 1);
    for (int i = 0; i < count; i++) {
      buffer[i] = (Interval) violatingEdges.get(i);
    }
    buffer[count] = current.getInterval();
    // sum up the distances relative to the current interval along the parents
    SearchState state = current;
    PathStep step = state.getStep();
    while (step != null) {
      Arrays.fill(scratchDists, 0);
      fillDistances(step.getCell(), buffer, state.path, null, scratchDists);
      double offset = scratchDists[count];
      for (int i = 0; i <= count; i++) {
        // Each level adds the distance relative to the current interval. With edgeDistance 5, a
        // violating interval that is unreachable while the current one is reachable adds 5. If
        // both are unreachable, it adds 0.
        accumulated[i] = accumulated[i] - offset + scratchDists[i];
      }
      // The first step that is not type 0 is still counted and then ends the walk.
      if (step.getType() != 0) {
        break;
      }
      state = state.getParent();
      step = state.getStep();
    }
    for (int i = 0; i < count; i++) {
      distances[violatingIndex[i]] = accumulated[i];
    }
  }

  /**
   * Returns the penalty of the next interval, depending on the type of its step.
   */
  protected double computePenalty(
          SearchState current, Cell cell, Interval interval, PathStep step, double bound) {
    int idx = callIndex++;
    double penalty = 0.0d;
    penalty = targetDists[idx];
    // if entry exceeds total, then there cannot be a better value
    if (penalty > bound) {
      recordCost("min edge dist penalty", penalty, false);
      return penalty;
    }
    switch (step.getType()) {
      case 0:
        // Type 0 adds bend lengths, types 1 and 3 add the edge and corner distances, type 2 adds
        // only the edge distance, and other types add nothing.
        penalty += bendLengths[idx];
        break;
      case 1:
      case 3:
        penalty += edgeDists[idx];
        penalty += pathLengths[0];
        break;
      case 2:
        penalty += edgeDists[idx];
        break;
      default:
        break;
    }
    recordCost("min edge dist penalty", penalty, false);
    return penalty;
  }

  /**
   * Fills the given buffer with the distance penalty per interval. It is 0 in case
   * the interval is reachable and the minimal edge distance penalty otherwise.
   */
  protected void fillDistances(Cell target, Interval[] intervals, List targetPorts,
                               boolean[] satisfied, double[] distances) {
    CellConnectivity connectivity = target.getConnectivity();
    boolean[] reachable;
    // Recorded path intervals take precedence. The satisfied flags, which may be null, are used
    // only without them.
    if (targetPorts != null && !targetPorts.isEmpty()) {
      reachable = connectivity.reachable(intervals, targetPorts);
    } else {
      reachable = connectivity.reachableUnmarked(intervals, satisfied);
    }
    for (int i = 0; i < intervals.length; i++) {
      // The result is all or nothing, either 0 or the full edgeDistance per interval.
      distances[i] = reachable[i] ? 0 : edgeDistance;
    }
  }

  /**
   * Records the computed path information along the path so we can later reuse
   * it when exploring the neighboring states.
   */
  protected double recordPath(SearchState state) {
    // This always returns 0; it only stores path data on the state.
    if (!hasLabels || !enabled || state.getStep() == null) return 0.0;

    byte type = state.getStep().getType();
    // Types 0 and 1 share their parent's owner and only get their own path list.
    if (type == 0 ||
            type == 1) {
      // take over the path owner of the parent
      state.pathOwner = state.getParent().pathOwner;
      state.path = pathListFor(state.getStep(), state.pathOwner);
    } else {
      // the state becomes a path owner, starting with the paths of the previous owner
      SearchState owner = state.getParent()
              .pathOwner;
      HashMap paths;
      if (owner != null) {
        // The owner's map is copied, so entries put here do not change the previous owner.
        paths = new HashMap(owner.pathsByCell);
      } else {
        paths = new HashMap();
      }
      state.pathsByCell = paths;
      state.pathOwner = state;
      // copy the paths of the parents until the previous owner is reached
      SearchState ancestor = state.getParent();
      // Walks up from the parent until the previous owner or the root step is reached.
      while (ancestor != owner) {
        PathStep ancestorStep = ancestor.getStep();
        if (ancestorStep == null) break;
        state.pathsByCell.put(ancestorStep.getCell(), ancestor.path);
        ancestor = ancestor.getParent();
      }
      // complete last child
      state.path = pathListFor(state.getStep(), owner);
      state.pathsByCell.put(state.getStep().getCell(), state.path);
    }
    return 0.0;
  }

  /**
   * Builds a new path list for the step from a copy of the owner's list for the
   * step's cell and the intervals of the step.
   */
  private ArrayList pathListFor(PathStep step, SearchState owner) {
    byte type = step.getType();
    ArrayList parentPath = null;
    if (owner != null) {
      parentPath = (ArrayList) owner.pathsByCell.get(step.getCell());
    }
    int parentSize = parentPath != null ? parentPath.size() : 0;
    // Capacity 1 for type 0 and 3 otherwise. Type 2 adds only two intervals, with no corner.
    int extra = type == 0 ? 1 : 3;
    ArrayList corridorPath = new ArrayList(parentSize + extra);
    // Copying leaves the owner's list for this cell unchanged.
    if (parentPath != null) {
      for (int i = 0; i < parentPath.size(); i++) {
        corridorPath.add(parentPath.get(i));
      }
    }
    corridorPath.add(step.getFirstInterval());
    if (type != 0) {
      corridorPath.add(step.getSecondInterval());
      if (type != 2) {
        corridorPath.add(cornerFor(step.getCell(), step.getFirstInterval().isHorizontal()));
      }
    }
    return corridorPath;
  }

  protected void clearPaths(RoutingState state) {
    EdgeCursor cursor = state.edges();
    while (cursor.ok()) {
      StateList states = state.getSearchResults().getStateList(cursor.edge());
      if (states != null) {
        ArrayList stateList = states.getStates();
        for (int i = 0; i < stateList.size(); i++) {
          SearchState searchState = (SearchState) stateList.get(i);
          // This drops all path references held by the states of every edge.
          searchState.pathsByCell = null;
          searchState.path = null;
          searchState.pathOwner = null;
        }
      }
      cursor.next();
    }
  }

  private Interval cornerFor(Cell cell, boolean horizontal) {
    return cell.getBorder(horizontal ? BorderSide.HORIZONTAL : BorderSide.VERTICAL);
  }

  private Interval[] pathBuffer(int count) {
    int size = pathCache.size();
    // The list is padded so that index count exists. Example: pathBuffer(3) caches a 3-slot array
    // at index 3.
    while (size <= count) {
      pathCache.add(null);
      size++;
    }
    Interval[] buffer = (Interval[]) pathCache.get(count);
    if (buffer == null) {
      buffer = new Interval[count];
      pathCache.set(count, buffer);
    }
    // Cached arrays are reused between calls, so callers have to overwrite every slot.
    return buffer;
  }
}
