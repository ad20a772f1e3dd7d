/*
 * Iterator base that hands out elements from a buffer, refilled in batches by the subclass's
 * fillBuffer. Subclasses fill it through the add helpers, which push a node or edge and, depending
 * on bits of flags, the parts of its realizer in forward or reversed order. hasNext refills once
 * the index passes the buffer's end, and iteration ends when a refill leaves the buffer empty.
 */
package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.graph.Edge;
import app.graph.Node;

abstract class BufferedIterator implements Iterator
{
  final Graph graph;
  /**
   * Bit mask read by the add helpers: 1 node, 2 edge, 4 edge end nodes, 8 edge points, 0x10 node
   * children, 0x20 bends, 0x40 node items.
   */
  final int flags;
  ArrayList buffer;
  /**
   * Position of the next element to return; set back to 0 on every refill.
   */
  int index;

  
  protected BufferedIterator(Graph g, int what)
  {
    graph = g;
    flags = what;
  }

  public boolean hasNext()
  {
    // The buffer is created lazily on the first query, through the overridable initBuffer.
    if (buffer == null) initBuffer();

    // Example: with 3 buffered items and index 3, index exceeds size-1 = 2, so the buffer is
    // cleared and refilled; if the refill adds nothing, hasNext reports false.
    if (index > buffer.size() - 1) {
      index = 0;
      buffer.clear();
      fillBuffer();
    }

    return !buffer.isEmpty();
  }

  public Object next()
  {
    if (!hasNext()) throw new NoSuchElementException();

    // hasNext has already refilled the buffer if needed, so index is within range here.
    return buffer.get(index++);
  }

  public void remove()
  {
    throw new UnsupportedOperationException();
  }

  
  void initBuffer() { buffer = new ArrayList(); }

  
  abstract void fillBuffer();

  /**
   * Forward order for an edge: the edge, its source and target nodes, its points, then its bends.
   * With Bounds.skipJump set, the points or bends loop returns after adding its first element.
   */
  void addEdgeItems(Edge edge) {
    boolean skipJump = Bounds.skipJump;

    if ((flags & 2) != 0) buffer.add(edge);

    EdgeStyle edgeRealizer = graph.getEdgeRealizer(edge);

    if ((flags & 4) != 0) {
      buffer.add(edgeRealizer.getSourceNode());
      buffer.add(edgeRealizer.getTargetNode());
    }

    if ((flags & 8) != 0) {
      for (PointIterator pi = edgeRealizer.getPoints(); pi.hasNext(); ) {
        buffer.add(pi.getItems());
        pi.advance();
        if (skipJump) return;
      }
    }

    if ((flags & 32) != 0) {
      int numBends = edgeRealizer.getBendCount();
      for (int i = 0; i < numBends; i++) {
        buffer.add(edgeRealizer.getBend(i));
        if (skipJump) return;
      }
    }
  }

  void addNodeItems(Node node) {
    boolean skipJump = Bounds.skipJump;

    if ((flags & 1) != 0) buffer.add(node);

    Bounds bounds = graph.getNodeRealizer(node);

    if ((flags & 0x40) != 0) {
      int numItems = bounds.getItemCount();
      for (int i = 0; i < numItems; i++) {
        buffer.add(bounds.getItem(i));

        if (skipJump) return;
      }
    }

    if ((flags & 0x10) != 0) {
      int numChildren = bounds.getChildCount();
      for (int i = 0; i < numChildren; i++) {
        buffer.add(bounds.getChild(i));
        if (skipJump) {
          return;
        }
      }
    }
  }

  /**
   * Mirror of addEdgeItems: bends from last to first, points walked backwards from the end, target
   * before source, and the edge last. With Bounds.skipJump set, the first bend skips the points,
   * and the first point skips the end nodes, but the edge itself is still added.
   */
  void addEdgeItemsReversed(Edge edge) {
    boolean skipJump = Bounds.skipJump;

    EdgeStyle edgeRealizer = graph.getEdgeRealizer(edge);

    // with the skip flag set, a section stops after its first element and skips what follows it
    edgeEnds: {
      bendsAndPoints: {
        if ((flags & 0x20) != 0) {
          int numBends = edgeRealizer.getBendCount();
          while (numBends-- > 0) {
            buffer.add(edgeRealizer.getBend(numBends));

            if (skipJump) break bendsAndPoints;
          }
        }

        if ((flags & 8) != 0) {
          PointIterator pi = edgeRealizer.getPoints();
          for (pi.toEnd(); pi.hasNext(); ) {
            buffer.add(pi.getItems());
            pi.previous();
            if (skipJump) break edgeEnds;
          }
        }
      }

      if ((flags & 4) != 0) {
        buffer.add(edgeRealizer.getTargetNode());
        buffer.add(edgeRealizer.getSourceNode());
      }
    }

    if ((flags & 2) != 0) {
      buffer.add(edge);
    }
  }

  /**
   * Reverse of addNodeItems: children from last to first, then items from last to first, then the
   * node. With Bounds.skipJump set, the first child skips the items but still adds the node, while
   * the first item returns without adding the node.
   */
  void addNodeItemsReversed(Node node) {
    boolean skipJump = Bounds.skipJump;

    Bounds bounds = graph.getNodeRealizer(node);

    childrenAndItems: {
      if ((flags & 0x10) != 0) {
        int numChildren = bounds.getChildCount();
        while (numChildren-- > 0) {
          buffer.add(bounds.getChild(numChildren));

          if (skipJump) break childrenAndItems;
        }
      }

      if ((flags & 0x40) != 0) {
        int numItems = bounds.getItemCount();
        while (numItems-- > 0) {
          buffer.add(bounds.getItem(numItems));

          if (skipJump) {
            return;
          }
        }
      }
    }

    if ((flags & 1) != 0)
      buffer.add(node);
  }
}
