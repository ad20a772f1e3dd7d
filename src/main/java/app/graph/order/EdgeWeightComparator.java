/*
 * Orders out-edges of a layer's nodes by where they attach. The constructor walks items and their
 * nodes in layer order and gives each node a running position r. Each out-edge gets r plus a small
 * offset chosen by its second-end port side. compare then reads these precomputed weights by edge
 * index.
 */
package app.graph.order;

import java.util.Comparator;

import app.graph.Edge;
import app.graph.Node;
import app.graph.ListCell;
import app.collections.SortUtil;
import app.geom.Point;
import app.layout.LayoutGraph;
import app.layout.PortInfo;

/**
 * A comparator for sorting edges of a layer according to attachment positions.
 */
final class EdgeWeightComparator implements Comparator
{
  private final float[] weights;

  /**
   * Each out-edge gets its node's position across the layer plus a small side offset; e.g. r = 2
   * with side 4 and spacing 50 gives 2 + 0.3 + 0.005 = 2.305.
   */
  public EdgeWeightComparator(LayoutGraph graph, Layer layer0, LayoutContext context)
  {
    // Indexed by edge.index(); edges not leaving a node of this layer keep weight 0.
    weights = new float[graph.edgeCount()];
    int r = 0;
    for(int i = 0; i < layer0.size(); i++)
    {
      LayerItem entry = layer0.get(i);
      for(ListCell j = entry.getNodes().firstCell(); j != null; j = j.next())
      {
        for(Edge edge = ((Node) j.getValue()).firstOutEdge(); edge != null; edge = edge.nextOutEdge())
        {
          PortInfo port = context.getEdgeSpec(edge).getSecondPort();
          Point p = graph.getTargetPoint(edge);
          float w;
          if(port == null || port.isAnySide())
          {
            w =  (float) (p.gap / 10000.0);
          }
          else switch(port.getSide())
          {
            // Side 8 gets a negative offset, so it sorts before that node's other edges; side 4
            // sorts after them.
            case 8:
              w = -0.3f - (float) (p.spacing / 10000.0);
              break;
            case 4:
              w = 0.3f + (float) (p.spacing / 10000.0);
              break;
            default:
              w = (float) (p.gap / 10000.0);
          }
          weights[edge.index()] = r + w;
        }
        // Counts nodes, not items, so an item holding several nodes spans several positions.
        r++;
      }
    }
  }

  public int compare(Object o1, Object o2)
  {
    float w1 = weights[((Edge) o1).index()];
    float w2 = weights[((Edge) o2).index()];
    return SortUtil.compare(w1, w2);
  }
}
