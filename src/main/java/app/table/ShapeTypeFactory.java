/*
 * Turns type flags into a ViewSettings over the stored GraphView; -1 requests all seven shape
 * indices, and otherwise the first matching flag picks one index.
 */
package app.table;

/**
 * Creates a shape for the given type flags.
 *
 * @see ShapeFactory
 */
public class ShapeTypeFactory
	implements ShapeFactory
{
	private GraphView source;

	public ShapeTypeFactory(GraphView source){
		this.source = source;
	}

	public ViewSettings createShape(
		double width, double height,
		int types, boolean fill)
	{
		// -1 has every bit set, so it must be tested before the single-flag checks, which would
		// otherwise pick index 0 from bit 4.
		if(types == -1){
			return
				new ViewSettings(
					source, width, height, fill,
					0, 1, 2, 3, 4, 6, 5);
		}
		// each flag selects a single shape type
		if((types & 4) != 0)
			return
				new ViewSettings(
					source, width, height, fill,
					0);
		// Order matters: types 12 sets bits 4 and 8, and the earlier test returns index 0.
		if((types & 8) != 0)
			return
				new ViewSettings(
					source, width, height, fill,
					1);
		if((types & 0x20) != 0)
			return
				new ViewSettings(
					source, width, height, fill,
					2);
		if((types & 2) != 0)
			return
				new ViewSettings(
					source, width, height, fill,
					3);
		if((types & 1) != 0)
			return
				new ViewSettings(
					source, width, height, fill,
					4);
		if((types & 0x10) != 0)
			return
				new ViewSettings(
					source, width, height, fill,
					5);
		if((types & 0x40) != 0)
			return
				new ViewSettings(
					source, width, height, fill,
					6);
		// Reached for 0 and for values whose only set bits are 0x80 or higher, such as 128.
		throw
			new IllegalArgumentException(
				"unknown types: " + types);
	}
}
