package layout.hierarchy.ordering;

import app.graph.MutableIntMap;
import app.graph.NodeList;
import app.layout.LayoutGraph;

/**
 * Builds the node list of each layer from a layer map.
 */
public interface LayerProvider {
    NodeList[] computeLayers(LayoutGraph graph, MutableIntMap layerMap, int layers);
}
