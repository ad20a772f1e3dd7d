/*
 * Paints content by drawing the outline first, then the decoration.
 */
package app.table;

import java.awt.Graphics2D;

class EdgePainter extends ContentPainter
{
    void paintContent( Graphics2D gfx )
    {
        drawOutline( gfx );
        drawDecoration( gfx );
    }
}
