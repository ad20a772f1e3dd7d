package app.graph.order;

/**
 * The kind of a special node, with the flow direction it belongs to.
 */
class EdgeKind
{
  private final byte flow;

  EdgeKind(byte flow)
  {
    this.flow = flow;
  }

  byte getFlow()
  {
    return flow;
  }
}
