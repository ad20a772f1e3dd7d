/*
 * Orders graph nodes by their x position in the graph and, where x ties, by y, both ascending;
 * nodes at the same point compare equal.
 */
package app.grid.layout;

import app.graph.Node;
import app.table.Graph;

import java.util.Comparator;

class NodeOrderComparator implements Comparator {
  private final Graph graph;
  private final LayoutPlanner owner;

  NodeOrderComparator(LayoutPlanner layoutPlanner,Graph graph) {
    this.owner=layoutPlanner;
    this.graph=graph;
  }

  /**
   * e.g. (5,9) sorts before (6,0) because x decides first.
   */
  public int compare(Object leftObject,Object rightObject) {
    Node left=(Node)leftObject;
    Node right=(Node)rightObject;
    double x1=this.graph.getNodeX(left);
    double x2=this.graph.getNodeX(right);
    if (x1>x2)
      return 1;
    if (x1<x2)
      return -1;
    double y1=this.graph.getNodeY(left);
    double y2=this.graph.getNodeY(right);
    if (y1>y2)
      return 1;
    if (y1<y2)
      return -1;
    return 0;
  }
}
