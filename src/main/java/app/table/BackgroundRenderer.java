package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

/**
 * The background of a view: a colour, and an image either at an offset (mode 4) or centred in
 * the view (mode {@link #CENTERED}), all in view coordinates.
 */
public class BackgroundRenderer implements ViewBackground {
	public static final byte CENTERED = 2, PLAIN = 4;
	protected final GraphView view;
	private Color color = Color.white;
	private Image image;
	private final Point offset = new Point();
	private byte mode = PLAIN;
	private int x, y, w, h;

	public BackgroundRenderer(GraphView view) {
		this.view = view;
	}

	public void paint(Graphics2D g, int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		Graphics2D c = (Graphics2D) g.create();
		try {
			initGraphics(c);
			paintColor(c);
			if (image != null && mode == CENTERED) {
				drawCenteredImage(c);
			} else if (image != null) {
				c.drawImage(image, offset.x, offset.y, null);
			}
		} finally {
			c.dispose();
		}
	}

	/** Keeps the painting inside the area. */
	protected void initGraphics(Graphics2D g) {
		g.clipRect(x, y, w, h);
	}

	protected void paintColor(Graphics2D g) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	void drawCenteredImage(Graphics2D g) {
		g.drawImage(image, (view.getWidth() - image.getWidth(null)) / 2, (view.getHeight() - image.getHeight(null)) / 2, null);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color c) {
		color = c;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image i) {
		image = i;
	}

	public Point getOffset() {
		return new Point(offset);
	}

	public void setOffset(double x, double y) {
		offset.setLocation(x, y);
	}

	public byte getMode() {
		return mode;
	}

	public void setMode(byte m) {
		mode = m;
	}
}
