/*
 * Post-processes node sizes once all nodes of the graph exist. When a "defaultnodesize" property
 * arrives, it sets the defaultSize of the nested node graphics parser to PI. finish() then scans
 * every node's bounds and treats a width or height exactly equal to PI as unspecified. In
 * "labelsize" mode it sizes those dimensions from the label plus insets; otherwise it sets them to
 * 300. The name and graphics maps are exposed for other handlers.
 */
package app.diagram.serial;

import app.graph.NodeIterator;
import app.table.Bounds;
import app.table.NodeLabel;
import app.table.Graph;

import java.util.HashMap;
import java.util.Map;

public class NodeHandler extends AttributeParser {
  protected Graph graph;
  protected Map nodesByName;
  protected Map nodeGraphics;
  protected Map edgeIndex = new HashMap();

  public NodeHandler(Graph graph_)
  {
    graph = graph_;
    nodesByName = new HashMap();
    nodeGraphics = new HashMap();
  }

  public Object getResult() {
    return graph;
  }

  public Map getNodeGraphics() {
    return nodeGraphics;
  }

  public Map getNodesByName() {
    return nodesByName;
  }

  public void addObjectProperty(String key, Object value)
  {
    super.addObjectProperty(key, value);
    // The key comparison ignores case. The marker is only set when the "node" child and its
    // "graphics" child have the expected types.
    if ("defaultnodesize".equalsIgnoreCase(key))
    {
      Object child = children.get("node");

      if ((child instanceof AttributeParser)) {
        child = ((AttributeParser)child).children.get("graphics");
        if ((child instanceof GraphicsProperties)) {
          // PI serves as a marker value for the node size
          ((GraphicsProperties)child).defaultSize = new Double(Math.PI);
        }
      }
    }
  }

  public void finish()
  {
    // sizeMode becomes 1 only for "labelsize", in any case; every other value, or none, keeps 0.
    String nodeSize = getString("defaultnodesize");
    int sizeMode = 0;
    if ((nodeSize != null) && (nodeSize.length() > 0))
    {
      if ("labelsize".equalsIgnoreCase(nodeSize))
      {
        sizeMode = 1;
      }
    }
    // Insets and minimum sizes each default to 5 when their attributes are missing.
    double insetHorizontal = getDoubleOrDefault("defaultnodeinsetshorizontal", 5.0D);
    double insetVertical = getDoubleOrDefault("defaultnodeinsetsvertical", 5.0D);
    double minWidth = getDoubleOrDefault("defaultnodeminwidth", 5.0D);
    double minHeight = getDoubleOrDefault("defaultnodeminheight", 5.0D);
    NodeIterator nodes = graph.nodes();
    do { if (!nodes.ok()) break;
      Bounds bounds = graph.getBounds(nodes.node());
      if (AttributeParser.altFlow)
        return;
      if (bounds != null) {
        boolean defaultHeight = isDefaultHeight(bounds);
        boolean defaultWidth = isDefaultWidth(bounds);
        switch (sizeMode)
        {
        // Only dimensions still equal to PI are recomputed. For example, a label 40 wide with an
        // inset of 5 gives a width of 50, raised to minWidth if smaller.
        case 1:
          applySize(bounds, !defaultWidth, !defaultHeight, insetHorizontal, insetVertical, minWidth, minHeight);
          break;
        // Without label sizing, each PI-marked dimension becomes 300.
        default:
          if (defaultHeight)
            setDefaultHeight(bounds);
          if (defaultWidth) {
            setDefaultWidth(bounds);
            if (AttributeParser.altFlow)
              applySize(bounds, !defaultWidth, !defaultHeight, insetHorizontal, insetVertical, minWidth, minHeight);
          }
          break;
        }
      }
      nodes.next();
    }
    while (!AttributeParser.altFlow);

    // The base finish runs after every node has been resized.
    super.finish();
  }

  /**
   * A node without a label is left unchanged. For example, a label 10 high with an inset of 5
   * gives a height of 20; a minHeight of 30 raises it to 30.
   */
  void applySize(Bounds bounds, boolean keepWidth, boolean keepHeight, double insetHorizontal, double insetVertical, double minWidth, double minHeight)
  {
    if (bounds.labelCount() < 1) {
      return;
    }
    NodeLabel label = bounds.getLabel();
    if (!keepWidth) {
      double size = label.getWidth() + 2.0D * insetHorizontal;
      if (size < minWidth)
        size = minWidth;
      bounds.setWidth(size);
    }

    if (!keepHeight) {
      double size = label.getHeight() + 2.0D * insetVertical;
      if (size < minHeight)
        size = minHeight;
      bounds.setHeight(size);
    }
  }

  /**
   * Exact equality works because the marker is assigned as Math.PI itself, not computed.
   */
  boolean isDefaultHeight(Bounds bounds) {
    return bounds.getHeight() == Math.PI;
  }

  boolean isDefaultWidth(Bounds bounds) {
    return bounds.getWidth() == Math.PI;
  }

  void setDefaultWidth(Bounds bounds) {
    bounds.setWidth(300.0D);
  }

  void setDefaultHeight(Bounds bounds) {
    bounds.setHeight(300.0D);
  }
}
