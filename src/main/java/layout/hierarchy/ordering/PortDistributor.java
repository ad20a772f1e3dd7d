package layout.hierarchy.ordering;

import app.collections.SortUtil;
import app.geom.Point;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.layout.LayoutGraph;

import java.util.Comparator;

/**
 * A class that assigns the available ports of nodes to the edges that connect
 * to these nodes.
 */
public class PortDistributor
{
  /**
   * Sorts every node's edges by the in-layer positions of their end nodes, then spaces the ports
   * evenly.
   */
  public static void assignPorts(LayoutGraph g, NodeList[] layers, DataMap reversed)
  {
      // Indexed by node index, so every index must be below nodeCount. Each entry holds a node's
      // position within its own layer.
      int[] indices = new int[g.nodeCount()];
      for ( int i = 0; i < layers.length;) {
          int counter = 0;
          for (NodeIterator it = layers[i].nodes();
                  it.ok(); it.moveNext(), ++counter) {
              Node v = it.current();
              indices[v.index()] = counter;
          }
          ++i;
      }

      IndexArrayComparator outComparator = new IndexArrayComparator(indices, false);
      IndexArrayComparator inComparator = new IndexArrayComparator(indices, true);

      // sort the edges of each node by the layer indices of their end nodes
      for (NodeIterator it = g.nodes(); it.ok(); it.moveNext()) {
          Node n = it.current();
          n.sortIncoming(inComparator);
          n.sortOutgoing(outComparator);
      }
      // spread the ports evenly
      spreadPorts(g, reversed);
  }



  /**
   * Nodes with a non-null entry in reversed keep their ports. The others get ports in edge-list
   * order, at the centers of equal slices of the width starting from getX(v), and their
   * out-edges lose their bends.
   */
  private static void spreadPorts(LayoutGraph graph, DataMap reversed) {
    Node v;
    double width, cursor, step;

    NodeIterator ni = graph.nodes();
    while (ni.ok()) {
      v = ni.current();
      width = graph.getWidth(v);

      if (v.inDegree() > 0 && reversed.get(v) == null) {
        // Example: width 30 and 3 edges give step 10, with ports at x + 5, x + 15 and x + 25.
        step = width / v.inDegree();
        cursor = graph.getX(v) + step/2.0D;

        EdgeCursor ec = v.incomingEdges();
        // The do-while is fine because the degree check guarantees at least one edge.
        do {
          // Top ports sit at y; bottom ports sit at y plus the node height.
          graph.setTopPort(ec.current(), new Point(cursor,
                               graph.getY(v)));
          cursor += step;
          ec.moveNext();
        } while (ec.ok());
      }

      if (v.outDegree() > 0 && reversed.get(v) == null) {
        step = width / v.outDegree();
        cursor = graph.getX(v) + step/2.0D;

        EdgeCursor ec = v.outgoingEdges();
        do {
          graph.edgeRealizerOf(ec.current()).clearBends();
          graph.setBottomPort(ec.current(), new Point(cursor, graph.getY(v) + graph.getHeight(v)));
          cursor += step;
          ec.moveNext();
        } while (ec.ok());
      }
      ni.moveNext();
    }
  }

  /**
   * Uses the same spacing as spreadPorts, but the edges are first sorted by the given comparators
   * instead of keeping list order.
   */
  public static void spreadOrderedPorts(LayoutGraph graph, DataMap reversed, Comparator outComparator, Comparator inComparator) {
    Node v;
    double width, cursor, step;

    // Reused for every node. No node has more edges than the graph, and only the first tarray
    // entries are sorted and read.
    Edge[] edgebuff = new Edge[graph.edgeCount()];

    NodeIterator ni = graph.nodes();
    while (ni.ok()) {
      v = ni.current();
      width = graph.getWidth(v);

      if (v.inDegree() > 0 && reversed.get(v) == null) {
        step = width / v.inDegree();
        cursor = graph.getX(v) + step/2.0D;

        int tarray = 0;
        for (EdgeCursor ec = v.incomingEdges(); ec.ok(); ec.moveNext()) {
          edgebuff[tarray++] = ec.current();
        }
        SortUtil.sortRange(edgebuff, 0, tarray, inComparator);

        for (int i = 0; i < tarray; i++) {
          graph.setTopPort(edgebuff[i], new Point(cursor,
                                                    graph.getY(v)));
          cursor += step;
        }
      }

      if (v.outDegree() > 0 && reversed.get(v) == null) {
        step = width / v.outDegree();
        cursor = graph.getX(v) + step/2.0D;

        int tarray = 0;
        for (EdgeCursor ec = v.outgoingEdges(); ec.ok(); ec.moveNext()) {
          edgebuff[tarray++] = ec.current();
        }
        SortUtil.sortRange(edgebuff, 0, tarray, outComparator);

        for (int i = 0; i < tarray; i++) {
          graph.setBottomPort(edgebuff[i], new Point(cursor, graph.getY(v) + graph.getHeight(v)));
          cursor += step;
        }
      }
      ni.moveNext();
    }
  }



}
