package app.table;

import java.util.Iterator;
import java.util.Map;

import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.view.Copyable;

/**
 * GraphSpec that passes every call to the owner's spec; after a layout transfer it also carries
 * the source model's parent links over to the copied nodes and moves the ends of copied edges.
 */
final class BendFactory implements app.collections.GraphSpec {
  private final Owner owner;
  private final app.collections.GraphSpec delegate;

  BendFactory(NeighborhoodLayouter layouter) {
    this(layouter, layouter.helper.createGraphSpec());
  }

  BendFactory(ContentRenderer renderer) {
    this(renderer, renderer.delegate.createGraphSpec());
  }

  /**
   * owner must be a NeighborhoodLayouter or a ContentRenderer, because createEdge casts it
   * according to getKind.
   */
  private BendFactory(Owner dispatcher, app.collections.GraphSpec inner) {
    owner = dispatcher;
    delegate = inner;
  }

  public Node mapNode(GraphElement graph, Node source) {
    return delegate.mapNode(graph, source);
  }

  public Edge mapEdge(GraphElement graph, Node source, Node target, Edge original) {
    return delegate.mapEdge(graph, source, target, original);
  }

  public GraphElement getRoot() {
    return delegate.getRoot();
  }

  public void copyLayout(GraphElement source, GraphElement target) {
    delegate.copyLayout(source, target);
  }

  public void transferLayout(GraphElement source, GraphElement target, Map nodeMap, Map edgeMap) {
    boolean doReset = Bounds.skipJump;

    delegate.transferLayout(source, target, nodeMap, edgeMap);

    app.graph.view.GraphModel sourceViewLayout = ((Graph) source).getGraphModel();
    app.graph.view.GraphModel targetViewLayout = ((Graph) target).getGraphModel();

    Graph targetGraph = (Graph) target;

    Iterator iterator = nodeMap.entrySet().iterator();
    Object nodePayload = null;
    Map.Entry mapEntry = null;

    boolean hasNextEntry = false;

    // First pass over nodes. For each copied node whose parent was also copied, the copy of
    // that parent is updated and then associated with the copied node in the target model.
    while (iterator.hasNext()) {
      mapEntry = (Map.Entry) iterator.next();
      Node sourceKey = (Node) mapEntry.getKey();
      Node targetValue = (Node) mapEntry.getValue();
      Node sourceNext = sourceViewLayout.getParent(sourceKey);

      nodePayload = sourceNext;

      if (doReset) {
        hasNextEntry = true;
        break;
      }

      if (nodePayload != null) {
        Node targetNext = (Node) nodeMap.get(sourceNext);

        if (targetNext != null) {
          boolean markChanged = false;

          // A new realizer is built only when the target node was a normal or a folder node; otherwise
          // its current realizer stays.
          if (targetViewLayout.isNormalNode(targetNext)) {
            targetViewLayout.makeGroupNode(targetNext);
            markChanged = true;
          } else if (targetViewLayout.isFolderNode(targetNext)) {
            targetViewLayout.openFolder(targetNext);
            markChanged = true;
          }

          if (markChanged) {
            Bounds connector = createEdge(sourceNext, targetNext);

            // setNodeRealizer is skipped when createEdge returns null or returns the realizer
            // already set.
            if (connector != null && connector != targetGraph.getNodeRealizer(targetNext)) {
              targetGraph.setNodeRealizer(targetNext, connector);
            }
          }

          targetViewLayout.associate(targetValue, targetNext);
        }
      }
    }

    if (!hasNextEntry) {
      iterator = edgeMap.entrySet().iterator();
    }

    // Second pass over edges. hasNextEntry means mapEntry and nodePayload hold an edge entry that
    // has not been handled yet.
    while (true) {
      if (hasNextEntry) {
        hasNextEntry = false;

        Edge sourceEdge = (Edge) nodePayload;
        Object mapValue = mapEntry.getValue();
        Edge targetEdge = (Edge) mapValue;

        // Edges that the source model does not report as inter-edges keep their current ends.
        if (sourceViewLayout.isInterEdge(sourceEdge)) {
          boolean endpointChanged = false;
          // This end starts as the copy's current source. If the chain from getSourceOf hits null
          // before reaching a copied node, the current source is kept.
          Node prevTarget = targetEdge.getSource();
          Node mappedSource = sourceViewLayout.getSourceOf(sourceEdge);

          // the first copied node along the chain decides the new end point
          while (mappedSource != null) {
            Node mappedNode = (Node) nodeMap.get(mappedSource);

            if (mappedNode != null) {
              if (prevTarget == mappedNode) {
                break;
              }
              prevTarget = mappedNode;
              endpointChanged = true;
              break;
            }

            mappedSource = sourceViewLayout.getParent(mappedSource);
          }

          // Same walk for the other end, starting from getTargetOf and keeping the copy's current
          // target if nothing is found.
          Node endNode = targetEdge.getTarget();
          Node current = sourceViewLayout.getTargetOf(sourceEdge);

          while (current != null) {
            Node mappedEnd = (Node) nodeMap.get(current);

            if (mappedEnd != null) {
              if (endNode == mappedEnd) {
                break;
              }
              endNode = mappedEnd;
              endpointChanged = true;
              break;
            }

            current = sourceViewLayout.getParent(current);
          }

          // relayoutEdgeSimple runs only when at least one end actually differs.
          if (endpointChanged) {
            target.relayoutEdgeSimple(targetEdge, prevTarget, endNode);
            if (doReset) return;
          }
        }

        continue;
      }

      if (!iterator.hasNext()) return;

      mapEntry = (Map.Entry) iterator.next();

      nodePayload = mapEntry.getKey();

      hasNextEntry = true;
    }
  }


  /**
   * Kind 1 selects the NeighborhoodLayouter path; any other kind is treated as a ContentRenderer.
   */
  private Bounds createEdge(Node source, Node target) {
    if (1 == owner.getKind()) {
      return ((NeighborhoodLayouter)owner).createBends(source, target);
    } else {
      return ((ContentRenderer)owner).createConnector(source, target);
    }
  }


  /**
   * Returns the node realizer of source with copying turned off. A DelegateBox is first set to its
   * realizer 0, which takes over the box's locked state and is marked non-copyable.
   */
  static Bounds prepareEdge(Node edge, Node source) {
    Bounds connector = ((Graph) source.getGraph()).getNodeRealizer(source);

    if (connector instanceof DelegateBox) {
      DelegateBox box = (DelegateBox) connector;
      Bounds delegate = box.getRealizer(0);

      delegate.setLocked(box.isLocked());
      box.setRealizer(delegate);

      if (!(delegate instanceof Copyable)) {
        return connector;
      }

      ((Copyable) delegate).setCopyable(false);

      if (!Bounds.skipJump) {
        return connector;
      }
    }

    if (connector instanceof Copyable) {
      ((Copyable) connector).setCopyable(false);
    }

    return connector;
  }

  public Node copyNode(GraphElement graph, Node source) {
    return mapNode(graph, source);
  }

  public Edge copyEdge(GraphElement graph, Node source, Node target, Edge original) {
    return mapEdge(graph, source, target, original);
  }

  public GraphElement createGraph() {
    return getRoot();
  }

  public void prepareCopy(GraphElement source, GraphElement target) {
    copyLayout(source, target);
  }

  public void copyData(GraphElement source, GraphElement target, Map nodeMap, Map edgeMap) {
    transferLayout(source, target, nodeMap, edgeMap);
  }
}
