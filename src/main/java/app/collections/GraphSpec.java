package app.collections;

import app.graph.Edge;
import app.graph.Edge2;
import app.graph.GraphElement;

import java.util.Map;

/**
 * Copy factory: creates the target graph and the copies of nodes and edges while a graph is
 * copied. The copier calls prepareCopy, then copyNode per node, copyEdge per edge and at last
 * copyData with the maps from originals to copies.
 */
public interface GraphSpec
{
  Edge2 copyNode( GraphElement target, Edge2 original );

  Edge copyEdge( GraphElement target, Edge2 newSource, Edge2 newTarget, Edge original );

  GraphElement createGraph();

  void prepareCopy( GraphElement source, GraphElement target );

  void copyData( GraphElement source, GraphElement target, Map nodeMap, Map edgeMap );

  default GraphElement delegate()
  {
    return createGraph();
  }

  default void apply( GraphElement source, GraphElement target )
  {
    prepareCopy( source, target );
  }

  default void apply( GraphElement source, GraphElement target, Map nodeMap, Map edgeMap )
  {
    copyData( source, target, nodeMap, edgeMap );
  }
}
