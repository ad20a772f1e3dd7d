/*
 * Orders edges by an integer stored per node, looked up by node index. The source node of each
 * edge is used when sourceSide is true, and the target node otherwise.
 */
package layout.hierarchy.ordering;

import app.collections.SortUtil;
import app.graph.Edge;

import java.util.Comparator;

class IndexArrayComparator implements Comparator {
    /**
     * Indexed by Node.index(); it must cover every end node of the compared edges.
     */
    int[] indexByNode;
    boolean sourceSide;
    
    IndexArrayComparator(int[] indexByNode, boolean sourceSide) {
        this.indexByNode = indexByNode;
        this.sourceSide = sourceSide;
    }
    
    public int compare(Object object1, Object object2) {
        if (sourceSide) {
            return SortUtil.compareInts(indexByNode[((Edge) object1).source().index()],
                    indexByNode[((Edge) object2).source().index()]);
        } else {
            return SortUtil.compareInts(indexByNode[((Edge) object1).target().index()],
                    indexByNode[((Edge) object2).target().index()]);
        }
    }
}
