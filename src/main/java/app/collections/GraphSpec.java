package app.collections;

import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;

import java.util.Map;

/**
 * Copy factory: creates the target graph and the copies of nodes and edges while a graph is
 * copied. The copier calls prepareCopy, then copyNode per node, copyEdge per edge and at last
 * copyData with the maps from originals to copies.
 */
public interface GraphSpec
{
  Node copyNode( GraphElement target, Node original );

  Edge copyEdge( GraphElement target, Node newSource, Node newTarget, Edge original );

  GraphElement createGraph();

  void prepareCopy( GraphElement source, GraphElement target );

  void copyData( GraphElement source, GraphElement target, Map nodeMap, Map edgeMap );

  default Node createNode( GraphElement target, Node original )
  {
    return copyNode( target, original );
  }

  default Node mapNode( GraphElement target, Node original )
  {
    return copyNode( target, original );
  }

  default Edge createEdge( GraphElement target, Node newSource, Node newTarget, Edge original )
  {
    return copyEdge( target, newSource, newTarget, original );
  }

  default Edge mapEdge( GraphElement target, Node newSource, Node newTarget, Edge original )
  {
    return copyEdge( target, newSource, newTarget, original );
  }

  default GraphElement delegate()
  {
    return createGraph();
  }

  default GraphElement getRoot()
  {
    return createGraph();
  }

  default GraphElement createModel()
  {
    return createGraph();
  }

  default GraphElement getDefaultGraph()
  {
    return createGraph();
  }

  default void copyGraph( GraphElement source, GraphElement target )
  {
    prepareCopy( source, target );
  }

  default void copyLayout( GraphElement source, GraphElement target )
  {
    prepareCopy( source, target );
  }

  default void copyGraphMapped( GraphElement source, GraphElement target, Map nodeMap, Map edgeMap )
  {
    copyData( source, target, nodeMap, edgeMap );
  }

  default void transferLayout( GraphElement source, GraphElement target, Map nodeMap, Map edgeMap )
  {
    copyData( source, target, nodeMap, edgeMap );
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
