/*
 * Something drawable that can report the rectangle it covers.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Paintable {
    void paint(Graphics2D g);

    Rectangle getBounds();
}
