/*
 * Passes through the spec's second-end port, second-end edges, start and finish. The second-end
 * port decides flipping: backward means flipped and forward means not.
 */
package app.graph.order;

import java.util.Collection;

import app.graph.Edge;
import app.layout.PortInfo;

/**
 * Wrapper for reverse edges.
 */
class ReverseEdgeView extends EdgeView
{
  ReverseEdgeView(Edge edge, EdgeSpec view)
  {
    super(edge, view);
  }

  public PortInfo getSecondPort()
  {
    return view.getSecondPort();
  }

  public Collection getSecondEdges()
  {
    return view.getSecondEdges();
  }

  public Object getStart()
  {
    return view.getStart();
  }

  public Object getFinish()
  {
    return view.getFinish();
  }


  public boolean isFlipped()
  {
    PortInfo p = view.getSecondPort();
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
    // Reached when there is no second port or it is neither backward nor forward.
    return this.isFlippedByDefault();
  }
}
