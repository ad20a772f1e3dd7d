/*
 * Holds a version counter, starting at 0, alongside an initially empty index map.
 */
package layout.hierarchy.ordering;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class IndexCache implements Serializable {
    int version;
    Map indexMap;
    
    IndexCache() {
        version = 0;
        indexMap = new HashMap();
    }
}
