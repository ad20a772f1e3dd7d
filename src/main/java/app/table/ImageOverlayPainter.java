/*
 * Paints the background of one GraphView using the background settings of another. paint copies
 * color, image, offset and mode from the owner view's renderer when that renderer is a
 * BackgroundRenderer, then paints through the superclass. It restores the defaults in a finally
 * block, so the borrowed style never outlasts a paint, even one that throws.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

final class ImageOverlayPainter extends BackgroundRenderer {
    private final GraphView owner;

    ImageOverlayPainter(GraphView overlayPane, GraphView ownerPane) {
        super(overlayPane);
        this.owner = ownerPane;
    }

    public void paint(Graphics2D g, int x1, int y1, int w1, int h1) {
        this.paintOwnerTarget(this.owner);

        try {
            super.paint(g, x1, y1, w1, h1);
        } finally {
            this.resetStyle();
        }

    }

    protected void initGraphics(Graphics2D g) {
    }

    protected void paintColor(Graphics2D g) {
    }

    /**
     * Centers the image on the owner view; for example, a 100x50 image on a 400x300 owner is drawn
     * at (150,125).
     */
    void drawCenteredImage(Graphics2D g) {
        this.initGraphics(g);
        Image img = this.getImage();
        int w = img.getWidth(null);
        int h = img.getHeight(null);
        int owner_width = this.owner.getWidth();
        int owner_height = this.owner.getHeight();
        g.drawImage(img, (owner_width - w) / 2, (owner_height - h) / 2, null);
    }

    private void paintOwnerTarget(GraphView view) {
        ViewBackground background = view.getBackgroundRenderer();
        // Any other renderer type leaves this painter's current settings unchanged for this paint.
        if (background instanceof BackgroundRenderer) {
            this.applyStyle((BackgroundRenderer) background);
        }

    }

    private void applyStyle(BackgroundRenderer style) {
        this.setColor(style.getColor());
        this.setImage(style.getImage());
        Point target_offset = style.getOffset();
        this.setOffset(target_offset.getX(), target_offset.getY());
        this.setMode(style.getMode());
    }

    private void resetStyle() {
        this.setColor(Color.WHITE);
        this.setImage((Image) null);
        this.setOffset(0.0D, 0.0D);
        this.setMode((byte) 4);
    }
}
