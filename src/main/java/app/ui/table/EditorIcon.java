package app.ui.table;

import app.table.Bounds;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

/**
 * Shows a node realizer, with its labels, scaled to fit the icon.
 */
class EditorIcon implements Icon {

    private final Bounds node;
    private final int width, height;

    EditorIcon(Bounds node, int width, int height) {
        this.node = node;
        this.width = width;
        this.height = height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Rectangle2D b = new Rectangle2D.Double();
        node.calcBounds(b);
        double s = Math.min((width - 2) / Math.max(b.getWidth(), 1), (height - 2) / Math.max(b.getHeight(), 1));
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.clipRect(x, y, width, height);
            g2.translate(x + width / 2.0, y + height / 2.0);
            g2.scale(s, s);
            g2.translate(-b.getCenterX(), -b.getCenterY());
            node.paint(g2);
        } finally {
            g2.dispose();
        }
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
