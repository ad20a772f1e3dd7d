package app.ui.table;

import static org.junit.jupiter.api.Assertions.*;

import app.table.ArrowType;
import app.table.ClosablePath;
import app.table.DropShadowable;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;

class RealizerCellRendererTest {

    static BufferedImage draw(Icon icon) {
        BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return img;
    }

    @Test
    void rendersRealizersAsIcons() {
        RealizerCellRenderer r = new RealizerCellRenderer(40, 20);
        DropShadowable node = new DropShadowable();
        node.setFillColor(Color.green);
        node.setSize(200, 100);
        JLabel cell = (JLabel) r.getTableCellRendererComponent(null, node, false, false, 0, 0);
        assertNull(cell.getText());
        BufferedImage img = draw(cell.getIcon());
        // the 200 x 100 node is scaled into the 40 x 20 cell
        assertEquals(0x00ff00, img.getRGB(20, 10) & 0xffffff);
        assertEquals(0x00ff00, img.getRGB(5, 10) & 0xffffff);

        ClosablePath edge = new ClosablePath();
        edge.setColor(Color.red);
        edge.setTargetArrow(ArrowType.DELTA);
        img = draw(r.getListCellRendererComponent(new javax.swing.JList(), edge, 0, false, false) instanceof JLabel l ? l.getIcon() : null);
        int red = 0;
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                red += (img.getRGB(x, y) & 0xffffff) == 0xff0000 ? 1 : 0;
            }
        }
        assertTrue(red > 20);
        assertEquals(0xffffff, img.getRGB(2, 2) & 0xffffff);
        assertThrows(IllegalArgumentException.class, () -> r.getTableCellRendererComponent(null, "x", false, false, 0, 0));
    }
}
