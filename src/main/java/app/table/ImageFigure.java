/*
 * Draws a fixed image with its top-left corner at the stored rectangle's position. prePaint does
 * nothing, and getBounds returns a copy, so callers cannot change the stored rectangle.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class ImageFigure
        implements Drawable {
    ImageFigure(BufferedImage image, Rectangle rectangle) {
        this.image = image;
        rect = rectangle;
    }

    public void prePaint(Graphics2D graphics) {
    }

    public void paint(Graphics2D graphics) {
        graphics.drawImage(image, rect.x, rect.y, null);
    }

    public Rectangle getBounds() {
        return new Rectangle(rect);
    }

    private final BufferedImage image;
    private final Rectangle rect;
}
