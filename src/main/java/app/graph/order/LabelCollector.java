package app.graph.order;

import java.util.ArrayList;

import app.geom.Rect;
import app.geom.OrientedBox;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.layout.EdgeLabelLayout;
import app.layout.LayoutGraph;

/**
 * Collects the labels of the edges at a node as placements at the middle of the side where each
 * edge ends: the west side for in-edges, the east side for out-edges, as the layers flow eastwards.
 */
class LabelCollector
{
  private LabelCollector()
  {
  }

  static ArrayList collect(Node v, LayoutGraph graph)
  {
    ArrayList result = new ArrayList();
    for(EdgeCursor ec = v.edges(); ec.ok(); ec.next())
    {
      Edge e = ec.edge();
      EdgeLabelLayout[] labels = graph.getEdgeLabels(e);
      for(int i = 0; labels != null && i < labels.length; i++)
      {
        Rect box = labels[i].box();
        Endpoint end = new Endpoint(0, e.target() == v);
        result.add(new LabelPlacement(end, new OrientedBox(0, box.height, box.width, box.height), 0, box.width, 0));
      }
    }
    return result;
  }
}
