package app.layout.penalty;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.Defaults;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.layout.Direction;
import app.layout.PortInfo;
import app.layout.SimpleLayoutGraph;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class PenaltyTest {
  private static final List NONE = Collections.EMPTY_LIST;
  private static final Direction S = Direction.SOUTH;

  private final SimpleLayoutGraph g = new SimpleLayoutGraph();
  private final Node source = g.node(0, 0, 20, 20);
  private final Node target = g.node(160, 100, 40, 40);
  private final Node node = g.node(100, 100, 40, 40);
  private final Node group = g.node(300, 0, 100, 100);
  private final Edge edge = g.edge(source, target);
  private final RouterConfig config = new RouterConfig();
  private final NodeInfo info = new NodeInfo(0, 5, 0, new PenaltySettings(5, 7, 11));
  private RoutingState routing = routing(g.getRectangle(target));

  /** A vertical segment of another edge's path, which passes the cell a. */
  private final Interval otherPath = new Interval(0, 100, 150, false);
  private final Cell a = cell(100, 0, 100, 100, NONE, Collections.singletonList(otherPath));
  private final Cell b = cell(100, 100, 100, 100, NONE, NONE);
  private final Interval current = new Interval(100, 140, 0, true);
  private final SearchState start = new SearchState(null, null, a, current, null, false);
  private final SearchState state = new SearchState(start, step(2, a, current, current), a, current, S, false);
  private final Interval far = new Interval(100, 120, 100, true);
  private final Interval close = new Interval(155, 170, 100, true);

  private RoutingState routing(Rect targetBox) {
    return new RoutingState(edge, info, new Port(g.getRectangle(source)), new Port(targetBox), new RoutingModel());
  }

  private static Cell cell(double x, double y, double w, double h, List nodes, List paths) {
    Cell c = new Cell(new Rect(x, y, w, h), new CellConnectivity(paths, 10));
    c.setData(CellKeys.OVERLAPPING_NODES, nodes);
    c.setData(CellKeys.GROUP_NODES, NONE);
    return c;
  }

  private static PathStep step(int type, Cell cell, Interval first, Interval second) {
    return new PathStep((byte) type, cell, first, S, second, S);
  }

  private void init(AbstractPenalty p) {
    config.setMinimalNodeToEdgeDistance(5);
    p.initBuffers(new LayoutContext(g, v -> v == group, config));
    p.initFromContext(routing);
  }

  private static double[] add(AbstractPenalty p, SearchState from, Cell cell, Interval[] intervals, PathStep[] steps) {
    double[] out = new double[intervals.length];
    double[] bound = new double[intervals.length];
    Arrays.fill(bound, Double.MAX_VALUE);
    p.addPenalties(from, cell, intervals, steps, out, bound);
    return out;
  }

  private double[] minEdgeDistance(int type, Interval... intervals) {
    MinEdgeDistancePenalty p = new MinEdgeDistancePenalty();
    init(p);
    PathStep[] steps = new PathStep[intervals.length];
    Arrays.fill(steps, step(type, a, current, current));
    return add(p, state, b, intervals, steps);
  }

  @Test
  void minimalEdgeDistanceChargesIntervalsTooCloseToAnotherPath() {
    assertArrayEquals(new double[] {0, 5}, minEdgeDistance(2, far, close));
    assertArrayEquals(new double[] {0, 5}, minEdgeDistance(0, far, close));
  }

  @Test
  void minimalEdgeDistanceTakesAsManyViolatingIntervalsAsItsBuffers() {
    Interval[] many = new Interval[15];
    Arrays.fill(many, far);
    assertArrayEquals(new double[15], minEdgeDistance(0, many));
  }

  @Test
  void minimalEdgeDistanceSparesTheSideThatAnEndIsConstrainedTo() {
    MutableIntMap ports = Defaults.createEdgeMap();
    ports.set(edge, PortInfo.create((byte) 1));
    g.addDataProvider(PortInfo.TARGET_PORT_KEY, ports);
    assertArrayEquals(new double[] {0, 0}, minEdgeDistance(0, far, close));
  }

  @Test
  void minimalEdgeDistanceMeasuresFromTheRecordedPath() {
    MinEdgeDistancePenalty p = new MinEdgeDistancePenalty();
    init(p);
    Interval right = new Interval(180, 200, 100, true);
    Interval rightOfPath = new Interval(160, 200, 0, true);
    SearchState next = new SearchState(state, step(2, a, rightOfPath, rightOfPath), a, current, S, false);
    PathStep[] steps = {step(2, a, current, current), step(2, a, current, current)};
    assertArrayEquals(new double[] {0, 0}, add(p, next, b, new Interval[] {far, right}, steps));
    assertEquals(0, p.recordPath(next));
    assertArrayEquals(new double[] {5, 0}, add(p, next, b, new Interval[] {far, right}, steps));
  }

  @Test
  void nodeEdgeBendChargesStepsThatDoNotPassTheNode() {
    NodeEdgeBendPenalty p = new NodeEdgeBendPenalty();
    init(p);
    Cell below = cell(100, 140, 40, 40, Collections.singletonList(node), NONE);
    Interval past = new Interval(105, 135, 150, true);
    SearchState passing = new SearchState(start, null, below, past, S, false);
    Interval[] two = {past, past};
    Interval[] three = {past, past, past};
    assertArrayEquals(new double[] {0, 7, 0},
        add(p, passing, b, three, new PathStep[] {step(0, below, past, past), step(1, below, past, past), step(3, below, past, past)}));

    Interval aside = new Interval(200, 220, 150, true);
    SearchState beside = new SearchState(start, null, below, aside, S, false);
    Interval bendNextToNode = new Interval(110, 130, 120, true);
    assertArrayEquals(new double[] {7, 0},
        add(p, beside, b, two, new PathStep[] {step(3, below, past, past), step(2, below, bendNextToNode, past)}));

    SearchState away = new SearchState(start, null, b, aside, S, false);
    assertArrayEquals(new double[] {0, 0},
        add(p, away, b, two, new PathStep[] {step(1, b, past, past), step(3, b, past, past)}));
  }

  @Test
  void minimalGroupDistanceChargesEnteringAGroupAwayFromTheTarget() {
    Cell outside = cell(250, 20, 40, 40, NONE, NONE);
    Cell farther = cell(200, 20, 40, 40, NONE, NONE);
    Cell border = cell(290, 20, 20, 40, Collections.singletonList(group), NONE);
    SearchState here = new SearchState(start, null, outside, current, S, false);
    Interval[] two = {far, far};
    PathStep[] steps = {step(0, outside, far, far), step(1, outside, far, far)};
    MinimalGroupPenalty p = new MinimalGroupPenalty();
    init(p);
    assertArrayEquals(new double[] {0, 0}, add(p, here, farther, two, steps));
    assertArrayEquals(new double[] {11, 11}, add(p, here, border, two, steps));

    routing = routing(new Rect(350, 50, 10, 10));
    init(p);
    assertArrayEquals(new double[] {0, 0}, add(p, here, border, two, steps));
  }

  @Test
  void contextKeepsOneRoutingInfoPerEdgeAndClampsTheRemainingTime() {
    Edge other = g.edge(node, group);
    config.setMaximumDuration(1000);
    LayoutContext context = new LayoutContext(g, v -> v == group, config);
    context.setStartTime(System.currentTimeMillis() - 5000);
    assertEquals(0, context.getRemainingTime());
    context.setStartTime(System.currentTimeMillis());
    assertTrue(context.getRemainingTime() > 0 && context.getRemainingTime() <= 1000);
    assertSame(context.getNodeInfo(edge), context.getNodeInfo(edge));
    assertNotSame(context.getNodeInfo(edge), context.getNodeInfo(other));
  }
}
