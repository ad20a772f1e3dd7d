package app.ui.table;

import app.graph.Node;
import app.table.EdgeStyle;
import app.table.Graph;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Shows the look of an edge realizer: a copy without bends, from the lower left to the upper right
 * corner of the icon.
 */
class ComponentIcon implements Icon {

    private final EdgeStyle edge;
    private final int width, height;

    ComponentIcon(EdgeStyle style, int width, int height) {
        this.width = width;
        this.height = height;
        Graph g = new Graph();
        Node s = g.createNode(), t = g.createNode();
        g.setNodeSize(s, 1, 1);
        g.setNodeSize(t, 1, 1);
        g.setNodeCenter(s, 4, height - 4);
        g.setNodeCenter(t, width - 4, 4);
        edge = style.copy();
        edge.clearBends();
        g.createEdgeWithRealizer(s, t, edge);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.clipRect(x, y, width, height);
            g2.translate(x, y);
            edge.paint(g2);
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
