/*
 * Path part recording an arc's radius, extent and direction; PathPart gets null as second
 * argument.
 */
package app.table;

final class Arc extends PathPart {
	final double radius;
	final boolean clockwise;
	final double extent;

	public Arc(double value, double extent,
		double radius, boolean clockwise)
	{
		super(value, null);
		this.radius = radius;
		this.extent = extent;
		this.clockwise = clockwise;
	}
}
