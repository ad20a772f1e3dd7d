package app.table;

import java.awt.geom.Line2D;

/**
 * Told of each line a drawing is made of.
 */
interface LineVisitor {
	void visit(Line2D line);
}
