package app.layout.penalty;

import app.geom.Rect;
import app.graph.Edge;
import app.layout.LayoutGraph;
import app.layout.PortInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the routing knows of an edge: the side constraints of its ends and the node boxes they
 * refer to. A route through a node side that its end is constrained to connects there.
 */
class EdgeRoutingInfo {
  private final List sourceEnds;
  private final List targetEnds;
  private final Rect sourceBox;
  private final Rect targetBox;

  EdgeRoutingInfo(Edge edge) {
    LayoutGraph graph = (LayoutGraph) edge.getGraph();
    sourceEnds = ends(PortInfo.forSource(graph, edge));
    targetEnds = ends(PortInfo.forTarget(graph, edge));
    sourceBox = graph.getRectangle(edge.source());
    targetBox = graph.getRectangle(edge.target());
  }

  private static List ends(PortInfo port) {
    return port == null || port.isAny() ? Collections.EMPTY_LIST : Collections.singletonList(port);
  }

  /**
   * Returns the side constraints of the source end, or of the target end.
   */
  List getEndConnections(boolean source) {
    return source ? sourceEnds : targetEnds;
  }

  Query createQuery(Cell from, Cell to, Interval interval, boolean source) {
    return new Query(interval, source);
  }

  /**
   * Returns the constraints of the queried end whose node side the queried interval lies on.
   */
  List findMatches(Query query) {
    List matches = new ArrayList();
    Rect b = query.source ? sourceBox : targetBox;
    for (Object end : getEndConnections(query.source)) {
      PortInfo port = (PortInfo) end;
      boolean horizontal = port.isNorth() || port.isSouth();
      Interval side = horizontal
          ? new Interval(b.x, b.x + b.width, port.isNorth() ? b.y : b.y + b.height, true)
          : new Interval(b.y, b.y + b.height, port.isWest() ? b.x : b.x + b.width, false);
      if (query.interval.isHorizontal() == horizontal
          && Math.abs(query.interval.getPosition() - side.getPosition()) < 1e-6
          && query.interval.crosses(side)) {
        matches.add(port);
      }
    }
    return matches;
  }

  static final class Query {
    final Interval interval;
    final boolean source;

    Query(Interval interval, boolean source) {
      this.interval = interval;
      this.source = source;
    }
  }
}
