/*
 * Lets a for-each loop walk a node's neighbours; each iterator() call converts a fresh neighbors()
 * result.
 */
package app.collections;

import app.graph.Node;

import java.util.Iterator;

class NodeIterable implements Iterable<Node>
{
  final Node node;

  NodeIterable( Node node )
  {
    this.node = node;
  }

  public Iterator<Node> iterator()
  {
    return ListUtil.toIterator( node.neighbors() );
  }
}
