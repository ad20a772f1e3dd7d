/*
 * Fixed 18 by 18 icon that draws a boxed plus sign in the palette's icon color.
 */
package app.ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

final class ExpandIcon implements Icon {

    private ExpandIcon() {
    }

    public int getIconHeight() {
        return 18;
    }

    public int getIconWidth() {
        return 18;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color oldColor = g.getColor();
        g.setColor(ColorPalette.getIconColor());
        // a square with a plus sign inside
        g.drawRect(x + 4, y + 4, 10, 10);
        // Both strokes cross at offset (9, 9), the centre of the 10-pixel square drawn from (4,
        // 4).
        g.drawLine(x + 7, y + 9, x + 11, y + 9);
        g.drawLine(x + 9, y + 7, x + 9, y + 11);
        // Restores the caller's color so later painting on the shared Graphics is unaffected.
        g.setColor(oldColor);
    }
}
