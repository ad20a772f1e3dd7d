/*
 * Paints a list of child Paintables in insertion order and reports their combined bounds by
 * merging each later child's rectangle into the rectangle the first child returns. When
 * Bounds.flag is set, painting stops after the first child and getBounds returns the first child's
 * rectangle without merging.
 */
package app.table;

import app.geom.Geometry;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class CompositeItem implements Paintable {
    private List children = new ArrayList( 5 );

    public void add( final Paintable renderer ) {
        children.add( renderer );
    }

    public boolean remove( final Paintable renderer ) {
        return children.remove( renderer );
    }

    public Rectangle getBounds() {
        boolean flag = Bounds.flag;
        if ( children.size() == 0 ) {
            // With no children the result has negative width and height, which Rectangle treats as
            // empty.
            return new Rectangle( 0, 0, -1, -1 );
        }
        final Rectangle box = ( ( Paintable ) children.get( 0 ) ).getBounds();
        int idx = 1;
        while ( idx < children.size() ) {
            if ( flag ) {
                return box;
            }
            Geometry.union( box, ( ( Paintable ) children.get( idx ) ).getBounds(), box );
            idx++;
            if ( flag ) {
                break;
            }
        }
        return box;
    }

    public void paint( final Graphics2D gfx ) {
        boolean flag = Bounds.flag;
        int idx = 0;
        while ( idx < children.size() ) {
            ( ( Paintable ) children.get( idx ) ).paint( gfx );
            idx++;
            if ( flag ) {
                break;
            }
        }
    }
}
