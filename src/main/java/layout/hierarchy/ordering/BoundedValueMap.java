/*
 * Wraps a DataMap so that double lookups never fall below a per-node distance taken from the
 * owning decorator. Object, boolean and int lookups pass straight to the source.
 */
package layout.hierarchy.ordering;

import app.graph.DataMap;
import app.graph.Node;

final class BoundedValueMap implements DataMap {
    DataMap source;
    boolean useMinimum;
    private final MinimumDistanceDecorator owner;
    
    BoundedValueMap(MinimumDistanceDecorator owner, DataMap source, boolean useMinimum) {
        this.owner = owner;
        this.source = source;
        this.useMinimum = useMinimum;
    }
    
    public Object get(Object key) {
        return source.get(key);
    }
    
    public boolean getBool(Object key) {
        return source.getBool(key);
    }
    
    /**
     * Takes the larger of the source value (0 when source is null) and owner.nodeDistance for the
     * key, so the key must be a Node. For example, source 4 and distance 6 give 6.
     */
    public double getDouble(Object key) {
        return Math.max(source == null ? 0 : source.getDouble(key), owner.nodeDistance((Node) key,
                useMinimum));
    }
    
    public int getInt(Object key) {
        return source.getInt(key);
    }
}
