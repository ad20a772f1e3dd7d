/*
 * Adapts a glyph to the paintable interface: paint always passes the same fixed arguments, and the
 * bounds are a constant 100 by 100 rectangle at 0,0.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class FixedSizePainter implements Paintable
{
    private final Glyph target;
    
    FixedSizePainter( Glyph target )
    {
        this.target = target;
    }
    
    public void paint( Graphics2D gfx )
    {
        target.draw( gfx, 0, 0, 1.0, 0 );
    }
    
    public Rectangle getBounds()
    {
        return new Rectangle( 0, 0, 100, 100 );
    }
}
