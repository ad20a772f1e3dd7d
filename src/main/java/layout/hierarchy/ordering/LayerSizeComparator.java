package layout.hierarchy.ordering;

import layout.graph.DataMap;
import layout.util.Comparisons;

import java.util.Comparator;

class LayerSizeComparator implements Comparator {
    private final DataMap layerMap;
    private final DataMap successSizeMap;
    private final LayerSorter owner;
    
    LayerSizeComparator(LayerSorter owner, DataMap layerMap, DataMap successSizeMap) {
        this.owner = owner;
        this.layerMap = layerMap;
        this.successSizeMap = successSizeMap;
    }
    
    public int compare(Object first, Object second) {
        // Sorts by layer number first, then by the second map's value among entries of the same
        // layer.
        int cmp = Comparisons.compare(this.layerMap.getInt(first), this.layerMap.getInt(second));
        if(cmp == 0) {
            cmp = Comparisons.compare(this.successSizeMap.getInt(first), this.successSizeMap.getInt(second));
        }
        return cmp;
    }
}
