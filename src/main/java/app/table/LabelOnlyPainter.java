/*
 * Paints content by drawing only the label and nothing else.
 */
package app.table;

import java.awt.Graphics2D;

class LabelOnlyPainter extends ContentPainter
{
    void paintContent( Graphics2D gfx )
    {
        drawLabel( gfx );
    }
}
