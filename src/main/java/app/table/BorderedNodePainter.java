/*
 * Paints content by drawing the body first, then the border.
 */
package app.table;

import java.awt.Graphics2D;

class BorderedNodePainter extends ContentPainter
{
    void paintContent( Graphics2D gfx )
    {
        drawBody( gfx );
        drawBorder( gfx );
    }
}
