/*
 * Orders nodes by the layer number that layerMap holds for them. The arguments are swapped, so the
 * result is the reverse of SortUtil.compare on the two layers.
 */
package layout.hierarchy.ordering;

import app.graph.MutableIntMap;
import app.collections.SortUtil;

import java.util.Comparator;

class LayerComparator implements Comparator {
    private final NodeRanker ranker;
    private final MutableIntMap layerMap;

    LayerComparator(NodeRanker ranker, MutableIntMap layerMap) {
        this.ranker = ranker;
        this.layerMap = layerMap;
    }

    public int compare(Object o1, Object o2) {
        int layer1 = layerMap.getInt(o2);
        int layer2 = layerMap.getInt(o1);
        return SortUtil.compare(layer1, layer2);
    }
}
