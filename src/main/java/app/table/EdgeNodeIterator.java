/*
 * Buffered iterator over a source iterator of edges and nodes. Each item is expanded into the
 * parts chosen by flags, in forward order when visitAll is set and in reversed order otherwise.
 */
package app.table;

import java.util.Iterator;

import app.graph.Edge;
import app.graph.Node;

final class EdgeNodeIterator extends BufferedIterator
{
  private final Iterator source;
  private final boolean visitAll;


  EdgeNodeIterator(Graph g, Iterator it, int what, boolean all)
  {
    super(g,what);
    source = it;
    visitAll = all;
  }


  void fillBuffer()
  {
    boolean skipJump = Bounds.skipJump;
    
    // Pulls source items until one of them adds something to the buffer, so a refill comes back
    // empty only once the source is used up; items that are neither edges nor nodes are skipped.
    while (buffer.isEmpty() && source.hasNext()) {
      Object item = source.next();

      if (item instanceof Edge) {
        
        if (visitAll) {
          addEdgeItems((Edge)item);
          if (!skipJump) continue;
        }
        
        addEdgeItemsReversed((Edge)item);
        if (!skipJump) continue;
      }
      
      if (!(item instanceof Node)) continue;

      if (visitAll) {
        addNodeItems((Node)item);
        if (!skipJump) continue;
      }

      addNodeItemsReversed((Node)item);
      if (skipJump) break;
    }
  }
}
