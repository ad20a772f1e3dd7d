package app.table;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * An image of a drawable, and the area of the graph it covers.
 */
final class RenderBuffer {
	final Renderable2 source;
	final BufferedImage image;
	final Rectangle bounds;

	RenderBuffer(Renderable2 source, BufferedImage image, Rectangle bounds) {
		this.source = source;
		this.image = image;
		this.bounds = bounds;
	}
}
