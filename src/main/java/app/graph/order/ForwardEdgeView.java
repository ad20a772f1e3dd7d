/*
 * Passes through the spec's first-end port, first-end edges, start and end. The first-end port
 * decides flipping: backward means flipped and forward means not.
 */
package app.graph.order;

import java.util.Collection;

import app.graph.Edge;
import app.layout.PortInfo;

/**
 * Wrapper for forward edges.
 */
class ForwardEdgeView extends EdgeView
{
  ForwardEdgeView(Edge edge, EdgeSpec view)
  {
    super(edge, view);
  }

  public PortInfo getFirstPort()
  {
    return view.getFirstPort();
  }

  public Collection getFirstEdges()
  {
    return view.getFirstEdges();
  }


  public Object getStart()
  {
    return view.getStart();
  }

  public Object getEnd()
  {
    return this.view.getEnd();
  }


  public boolean isFlipped()
  {
    PortInfo p = view.getFirstPort();
    if(p != null)
    {
      if(p.isBackward())
      {
        return true;
      }
      else if(p.isForward())
      {
        return false;
      }
    }
    // Reached when there is no first port or it is neither backward nor forward.
    return this.isFlippedByDefault();
  }
}
