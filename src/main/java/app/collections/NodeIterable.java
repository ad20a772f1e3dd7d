package app.collections;

import app.graph.Edge2;

import java.util.Iterator;

class NodeIterable implements Iterable<Edge2>
{
  final Edge2 node;

  NodeIterable( Edge2 node )
  {
    this.node = node;
  }

  public Iterator<Edge2> iterator()
  {
    // A fresh cursor per call, so the iterable can be traversed more than once.
    return ListUtil.toIterator( node.nodeCursor() );
  }
}
