/*
 * Handle whose moves are passed to a PathPoint after converting the coordinates through toModelX
 * and toModelY.
 */
package app.table;

import app.geom.Point;

/**
 * A handle that moves a path point.
 */
public final class TargetHandle
	extends Handle
{
	private PathPoint target;

	public TargetHandle(
		PathPoint target, Point location,
		byte locationHint)
	{
		super(location, locationHint);
		this.target = target;
	}

	public PathPoint
		getTarget()
	{
		return target;
	}
	
	public void moveTo(double x, double y){
		target.moveTo(toModelX(x), toModelY(y));
	}
}
