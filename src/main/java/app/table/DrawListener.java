package app.table;

import java.awt.Graphics2D;

/**
 * Paints one element for a {@link LayeredRenderer}, in the given hierarchy level.
 */
interface DrawListener {
	void paintItem(Graphics2D g, int level, EdgeStyle edge);

	void paintItem(Graphics2D g, int level, Bounds node);
}
