package app.graph.view;

import app.graph.Node;
import app.graph.NodeList;

class NodeRemovalCollector implements NodeCollector {

  private final NodeList nodesToBeRemoved;
  private final GraphModel model;

  NodeRemovalCollector(GraphModel model, NodeList nodesToBeRemoved) {
    this.model = model;
    this.nodesToBeRemoved = nodesToBeRemoved;
  }

  /**
   * Add node to a list of node to be removed.
   */
  public void collectNode(Node n) {
    // Adds to the list given to the constructor, so the caller sees each collected node directly.
    nodesToBeRemoved.add(n);
  }
}
