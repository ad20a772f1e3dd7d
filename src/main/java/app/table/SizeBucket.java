/*
 * Groups nodes under one size value. Buckets order by their size through SortUtil.compare, and
 * toString lists the nodes and the size.
 */
package app.table;

import app.collections.SortUtil;
import java.util.ArrayList;

final class SizeBucket
implements Comparable {
    final double size;
    /**
     * Callers fill this list, and compareTo ignores it, so two buckets of equal size compare as
     * equal whatever nodes they hold.
     */
    final ArrayList nodes = new ArrayList();
    private static final long KEY = HashedNode.join(2918456011954912032L, -8671480644262310016L, null).next(131344598023320L);

    SizeBucket(double size) {
        this.size = size;
    }

    public int compareTo(Object object) {
        SizeBucket other = (SizeBucket)object;
        return SortUtil.compare(this.size, other.size);
    }

    public String toString() {
        long l = SizeBucket.KEY ^ 0x6C136AB34DDEL;
        return new StringBuffer().append("Entry{nodes=").append(this.nodes).append(", size=").append(this.size).append('}').toString();
    }
}
