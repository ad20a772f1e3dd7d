/*
 * Paints a text element as a filled rectangle with its text centred inside. updateLayout runs
 * first so bounds and textLayout are current, then the background and the text are each drawn only
 * when their colour (and for the text, its layout) is set.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints the text of this element on a filled background.
 */
public abstract class ColoredLabelPainter extends TextElement {

    Color backgroundColor = Color.lightGray;

    public void paint(Graphics2D p) {
        updateLayout();

        if (backgroundColor != null) {
            p.setColor(backgroundColor);
            p.fill(bounds);
        }

        //...and draw it centered inside the bounds
        if (color != null && textLayout != null) {
            p.setColor(color);
            Rectangle2D box = textLayout.getBounds();
            // Centres the text box. For example, with bounds y 0 and height 20, and a layout box
            // at y -10 with height 10, the baseline is 0 + 10 + 5 = 15.
            textLayout.draw(p, (float) (bounds.x + (bounds.width - box.getWidth()) / 2f),
                        (float) (bounds.y - box.getY() + (bounds.height - box.getHeight()) / 2f));
        }
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
