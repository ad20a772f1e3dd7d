package app.graph.order;

import app.layout.LayoutGraph;

/**
 * Appends the nodes of each entry of the part to the entry with the same index in the whole,
 * adding entries where the whole has fewer; so parts lie side by side, in merge order.
 */
public class DefaultOrder implements Sweep
{
  public void merge(LayoutGraph graph, LayoutContext context, Layer from, Layer into)
  {
    for(int i = 0; i < from.size(); i++)
    {
      if(into.size() <= i)
      {
        into.insert((byte) 0, i);
      }
      into.get(i).getNodes().addAll(from.get(i).getNodes());
    }
  }
}
