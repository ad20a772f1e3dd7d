package app.table;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints rings over an area of a view; the base fills the area with the fill colour.
 */
public class RingPainterBase {
	protected final GraphView view;
	private Color fillColor;

	public RingPainterBase(GraphView view) {
		this.view = view;
	}

	public void setFillColor(Color c) {
		fillColor = c;
	}

	/** The area has the given top and right edges. */
	public void paintRings(Graphics2D g, int width, int height, int top, int right) {
		if (fillColor != null) {
			g.setColor(fillColor);
			g.fillRect(right - width, top, width, height);
		}
	}
}
