/*
 * Paints content by drawing the body first, then the decoration.
 */
package app.table;

import java.awt.Graphics2D;

class ShadowNodePainter extends ContentPainter
{
    void paintContent( Graphics2D gfx )
    {
        drawBody( gfx );
        drawDecoration( gfx );
    }
}
