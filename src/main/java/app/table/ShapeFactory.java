package app.table;

/**
 * Finds what lies at a point of a view: see {@link ShapeTypeFactory}.
 */
public interface ShapeFactory {

	/**
	 * What of the given types (bit flags: 1 nodes, 2 edges, 4 bends, 8 edge ports, 0x10 node
	 * labels, 0x20 edge labels, 0x40 node ports; -1 all) lies at (x, y).
	 */
	ViewSettings createShape(double x, double y, int types, boolean firstOnly);
}
