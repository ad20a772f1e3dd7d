package app.table;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * A node realizer that draws an image scaled to its box. With the alpha image flag only the
 * pixels of the image that are not fully transparent belong to the node.
 */
public class ImageNode extends Bounds {

	private URL imageUrl;
	private BufferedImage image;
	private boolean alphaImage;

	public ImageNode() {
	}

	public ImageNode(Bounds r) {
		super(r);
		if (r instanceof ImageNode) {
			ImageNode n = (ImageNode) r;
			imageUrl = n.imageUrl;
			image = n.image;
			alphaImage = n.alphaImage;
		}
	}

	public Bounds copyWith(Bounds r) {
		return new ImageNode(r);
	}

	/** Loads the image; an image that cannot be read leaves the node empty. */
	public void setImageUrl(URL url) {
		imageUrl = url;
		try {
			image = url == null ? null : ImageIO.read(url);
		} catch (IOException e) {
			image = null;
		}
	}

	public URL getImageUrl() {
		return imageUrl;
	}

	public void setAlphaImage(boolean b) {
		alphaImage = b;
	}

	public boolean isAlphaImage() {
		return alphaImage;
	}

	protected void drawShape(Graphics2D g) {
		if (image != null) {
			g.drawImage(image, (int) getX(), (int) getY(), (int) getWidth(), (int) getHeight(), null);
		}
	}

	public boolean contains(double px, double py) {
		if (!super.contains(px, py) || !alphaImage || image == null) {
			return super.contains(px, py);
		}
		int ix = (int) ((px - getX()) * image.getWidth() / getWidth()), iy = (int) ((py - getY()) * image.getHeight() / getHeight());
		return (image.getRGB(Math.min(ix, image.getWidth() - 1), Math.min(iy, image.getHeight() - 1)) >>> 24) != 0;
	}
}
