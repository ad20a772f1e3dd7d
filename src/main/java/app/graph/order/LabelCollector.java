package app.graph.order;

import java.util.ArrayList;

import app.geom.Palette;
import app.geom.Rect;
import app.geom.Shape2;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Edge2;
import app.layout.EdgeLabelLayout;
import app.layout.LayoutGraph;

/**
 * Collects the labels of the edges at a node as placements at the edges' end points there.
 */
class LabelCollector
{
  private LabelCollector()
  {
  }

  static ArrayList collect(Edge2 v, LayoutGraph graph)
  {
    ArrayList result = new ArrayList();
    Palette c = graph.getCenter(v);
    for(EdgeCursor ec = v.edges(); ec.ok(); ec.next())
    {
      Edge e = ec.edge();
      Palette p = e.source() == v ? graph.getSourcePoint(e) : graph.getTargetPoint(e);
      EdgeLabelLayout[] labels = graph.getEdgeLabels(e);
      for(int i = 0; labels != null && i < labels.length; i++)
      {
        Rect box = labels[i].box();
        Endpoint end = new Endpoint(p.y - c.y, p.x < c.x);
        result.add(new LabelPlacement(end, new Shape2(0, box.height, box.width, box.height), 0, box.width, 0));
      }
    }
    return result;
  }
}
