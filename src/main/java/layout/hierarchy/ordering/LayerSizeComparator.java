/*
 * Orders nodes by their integer layer value ascending, breaking ties by the integer from the
 * second map, also ascending; nodes equal in both compare as 0.
 */
package layout.hierarchy.ordering;

import app.graph.MutableIntMap;
import app.collections.SortUtil;

import java.util.Comparator;

class LayerSizeComparator implements Comparator {
    private final MutableIntMap layerMap;
    private final MutableIntMap successSizeMap;
    private final NodeRanker owner;
    
    LayerSizeComparator(NodeRanker owner, MutableIntMap layerMap, MutableIntMap successSizeMap) {
        this.owner = owner;
        this.layerMap = layerMap;
        this.successSizeMap = successSizeMap;
    }
    
    public int compare(Object first, Object second) {
        int cmp = SortUtil.compare(this.layerMap.getInt(first), this.layerMap.getInt(second));
        // Example: two nodes both in layer 3 with second values 5 and 2 put the one with 2 first.
        if(cmp == 0) {
            cmp = SortUtil.compare(this.successSizeMap.getInt(first), this.successSizeMap.getInt(second));
        }
        return cmp;
    }
}
