package app.table;

import java.awt.Graphics2D;

/**
 * A {@link Paintable} that may prepare itself before the view paints.
 */
public interface Drawable extends Paintable {
	void prePaint(Graphics2D g);
}
