/*
 * Cache whose keys are held weakly by a WeakHashMap and whose values are wrapped in WeakReference,
 * so the cache keeps neither alive. get returns null both for an unknown key and for a value that
 * has already been collected.
 */
package app.table;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

final class ReferenceCache {
    private final WeakHashMap cache = new WeakHashMap();

    void put( final Object parent, final Object value ) {
        cache.put( parent, new WeakReference( value ) );
    }

    Object get( final Object id ) {
        final WeakReference ref = ( WeakReference ) cache.get( id );
        if ( ref == null ) {
            return null;
        } else {
            return ref.get();
        }
    }

    void clear() {
        cache.clear();
    }
}
