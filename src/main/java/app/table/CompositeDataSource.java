package app.table;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;

/**
 * Routes each call by the holder's type: Node goes to the primary source, any other Edge to the
 * fallback.
 */
final class CompositeDataSource implements DataMap
{
    /**
     * Holds value of property primary.
     */
    private DataMap primary;
    
    /**
     * Holds value of property fallback.
     */
    private DataMap fallback;
    
    CompositeDataSource( DataMap primary, DataMap fallback )
    {
        this.primary = primary;
        this.fallback = fallback;
    }
    
    public Object get( Object dataHolder )
    {
        // Node is tested first, so a holder matching both types always reaches the primary
        // source.
        if ( dataHolder instanceof Node ) {
            return primary.get( dataHolder );
        }
        else if ( dataHolder instanceof Edge ) {
            return fallback.get( dataHolder );
        }
        
        // Holders of neither type yield null; the typed getters return false, 0.0 and 0 for them.
        return null;
    }
    
    public boolean getBool( Object dataHolder )
    {
        if ( dataHolder instanceof Node ) {
            return primary.getBool( dataHolder );
        }
        else if ( dataHolder instanceof Edge ) {
            return fallback.getBool( dataHolder );
        }
        
        return false;
    }
    
    public double getDouble( Object dataHolder )
    {
        if ( dataHolder instanceof Node ) {
            return primary.getDouble( dataHolder );
        }
        else if ( dataHolder instanceof Edge ) {
            return fallback.getDouble( dataHolder );
        }
        
        return 0.0d;
    }
    
    public int getInt( Object dataHolder )
    {
        if ( dataHolder instanceof Node ) {
            return primary.getInt( dataHolder );
        }
        else if ( dataHolder instanceof Edge ) {
            return fallback.getInt( dataHolder );
        }
        
        return 0;
    }
}
