/*
 * Builds one graph edge from a parsed edge element. Child parsers collect the edge style
 * ("graphics"), the anchor offsets ("edgeAnchor") and one label attribute map per "LabelGraphics"
 * as each child finishes. finish() looks up the source and target nodes in the shared node map and
 * creates the edge. It then attaches the parsed or default style, turns non-zero anchors into
 * ports, applies labels, and records the edge in the shared edge map under its id. reset() zeroes
 * the per-edge state so one handler serves many edge elements.
 */
package app.diagram.serial;

import app.graph.Edge;
import app.graph.Node;
import app.table.Bounds;
import app.table.EdgePort;
import app.table.EdgeLabel;
import app.table.EdgeStyle;
import app.table.Graph;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EdgeHandler extends AttributeParser {
  protected Graph graph;
  /**
   * Keyed by the values found in the "source" and "target" attributes; finish reads from it and
   * never writes to it.
   */
  protected Map nodeMap;
  protected Map edgeMap;
  protected EdgeGraphicsHandler graphicsHandler;
  private AttributeParser anchorHandler;
  /**
   * One attribute map per LabelGraphics child, in document order. Position i in this list styles
   * label i of the edge.
   */
  private List labels;
  protected LabelStyler labelHandler;
  protected EdgeStyle edgeLine;
  /**
   * Anchor offsets in units of half the node's width or height. A pair equal to zero means no port
   * is set.
   */
  private double sourceX;
  private double sourceY;
  private double targetX;
  private double targetY;
  private Edge edge;
  {
    labels = new ArrayList();
  }

  public EdgeHandler(Graph graph_, Map nodeMap_, Map edgeMap_)
  {
    graph = graph_;
    nodeMap = nodeMap_;
    edgeMap = edgeMap_;
    anchorHandler = new AttributeParser();
    graphicsHandler = new EdgeGraphicsHandler();
    labelHandler = new LabelStyler();
    addChildParser("graphics", graphicsHandler);
    addChildParser("LabelGraphics", labelHandler);
    addChildParser("edgeAnchor", anchorHandler);
  }

  public void reset() {
    super.reset();
    edgeLine = null;
    edge = null;
    // Zeroing all four anchors ensures an edge without an edgeAnchor child gets no ports from the
    // previous edge.
    sourceX = (this.sourceY = this.targetX = this.targetY = 0.0D);
    labels.clear();
  }

  public void childFinished(AttributeParser child) {
    if (child == graphicsHandler) {
      edgeLine = graphicsHandler.getEdgeLine();
      if (!AttributeParser.altFlow)
        return;
    }
    if (child == anchorHandler) {
      sourceX = anchorHandler.getDouble("xSource");
      sourceY = anchorHandler.getDouble("ySource");
      targetX = anchorHandler.getDouble("xTarget");
      targetY = anchorHandler.getDouble("yTarget");
      if (!AttributeParser.altFlow) {
        return;
      }
    }
    if (child == labelHandler) {
      labels.add(labelHandler.getResult());
      labelHandler.clearLabel();
    }
  }

  /**
   * The plain "label" attribute sets the text, but only when it is non-empty. For each non-empty
   * label map, labels are created until index i exists. For example, maps [{}, {x}] skip index 0
   * but still create labels 0 and 1, then style label 1.
   */
  protected void applyLabels() {
    if (edgeLine == null) {
      return;
    }
    String label = getString("label");
    if (label.length() > 0) {
      edgeLine.setLabelText(label);
    }
    if (labelHandler == null) {
      return;
    }
    int index = 0;
    do { if (index >= labels.size()) break;
      Map labelAttributes = (Map)labels.get(index);
      if (!labelAttributes.isEmpty()) {
        while (edgeLine.labelCount() < index + 1)
        {
          edgeLine.addLabel(edgeLine.createLabel());
        }
        EdgeLabel edgeLabel = edgeLine.getLabel(index);
        labelHandler.setAttributes(labelAttributes);
        labelHandler.applyLabelStyle(edgeLabel);

        // For an "index_label" map, the label text becomes this edge's "id" attribute read as an
        // int.
        if ("index_label".equals(labelAttributes.get("type"))) {
          edgeLabel.setText(Integer.toString(getInt("id")));
        }
      }
      index++;
    }
    while (!AttributeParser.altFlow);
  }

  public void finish()
  {
    // If either node is not found, no edge is created and getResult stays null.
    Node source = (Node)nodeMap.get(attributes.get("source"));
    Node target = (Node)nodeMap.get(attributes.get("target"));
    if ((source != null) && (target != null)) {
      Edge newEdge = graph.createEdge(source, target);
      edge = newEdge;
      Object id = attributes.get("id");
      if (edgeLine == null) {
        edgeLine = graph.getDefaults().createEdgeStyle();
      }

      graph.setEdgeStyle(newEdge, edgeLine);

      // The anchor is scaled by half the node size. For example, xSource 1.0 on a node 40 wide
      // gives a port x of 20.
      if ((sourceX != 0.0D) || (sourceY != 0.0D)) {
        Bounds bounds = graph.getBounds(newEdge.getSource());
        edgeLine.setSourcePort(
          new EdgePort(sourceX * bounds.getWidth() / 2.0D, sourceY * bounds.getHeight() / 2.0D));
      }

      if ((targetX != 0.0D) || (targetY != 0.0D)) {
        Bounds bounds = graph.getBounds(newEdge.getTarget());
        edgeLine.setTargetPort(
          new EdgePort(targetX * bounds.getWidth() / 2.0D, targetY * bounds.getHeight() / 2.0D));
      }

      applyLabels();
      // Only edges with an "id" are registered, so other handlers can look them up later.
      if (id != null)
        edgeMap.put(id, newEdge);
    }
  }

  public Object getResult() {
    return edge;
  }
}
