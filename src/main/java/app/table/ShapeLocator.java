package app.table;

import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Places a component inside a shape of the graph, for {@link TransformedMouseTool}.
 */
public interface ShapeLocator {

	/** Sets r to the area of the graph the component is shown in. */
	void computeBounds(Rectangle2D.Double r);

	/** Sets result to the point of c that shows graph point (x, y); false if none does. */
	boolean locate(JComponent c, double x, double y, Point result);
}
