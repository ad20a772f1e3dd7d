/*
 * Hands collected node lists to the graph's GraphModel, then runs the normal node-size pass. Each
 * edgeValues entry maps a node name to a NodeList. finish resolves the name through nodesByName
 * and passes both to assignNodes. When the graph has no model, the assignment step is skipped, but
 * the size pass still runs.
 */
package app.diagram.serial;

import app.graph.Node;
import app.graph.NodeList;
import app.table.Graph;
import app.graph.view.GraphModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NodeSettingsHandler extends NodeHandler
{
  protected Map labelMap = new HashMap();
  protected Map edgeValues = new HashMap();

  public NodeSettingsHandler(Graph graph_) {
    super(graph_);
  }

  public void finish()
  {
    GraphModel model = GraphModel.forGraph(graph);
    if (model != null) {
      Iterator entries = edgeValues.entrySet().iterator();
      do { if (!entries.hasNext()) break;
        Map.Entry entry = (Map.Entry)entries.next();
        Node node = (Node)nodesByName.get(entry.getKey());
        NodeList value = (NodeList)entry.getValue();
        // Entries whose list is null are skipped; the name is still looked up first.
        if (value != null) {
          model.assignNodes(value, node);
          if (AttributeParser.altFlow)
            break;
        }
      }
      while (true);
    }
    // Runs whether or not a model exists, so the PI-marked default sizes are always resolved.
    super.finish();
  }
}
