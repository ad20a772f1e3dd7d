package app.graph.order;

import java.util.HashMap;
import java.util.Map;

import app.graph.Edge;
import app.graph.Node;
import app.layout.LayoutGraph;
import app.layout.PortInfo;

/**
 * Per-element layout data of one layout run: the port spec of each edge and the box of each node,
 * made on first request.
 */
public class LayoutContext
{
  private final LayoutGraph graph;
  private final Map specs = new HashMap();
  private final Map boxes = new HashMap();

  public LayoutContext(LayoutGraph graph)
  {
    this.graph = graph;
  }

  /**
   * The first port is the constraint of the source end, the second that of the target end.
   */
  public EdgeSpec getEdgeSpec(Edge e)
  {
    EdgeSpec spec = (EdgeSpec) specs.get(e);
    if(spec == null)
    {
      spec = new RoutedSpec(e, null, PortInfo.forSource(graph, e), null, PortInfo.forTarget(graph, e), null);
      specs.put(e, spec);
    }
    return spec;
  }

  public NodeBox getNodeBox(Node v)
  {
    NodeBox box = (NodeBox) boxes.get(v);
    if(box == null)
    {
      box = new LabeledNodeBox();
      boxes.put(v, box);
    }
    return box;
  }
}
