/*
 * Builds a PointList from "point" child elements. The constructor registers a child parser for
 * "point", initPoints starts a new empty list, and each finished child's x and y are appended as a
 * Point, so initPoints must run before any child finishes.
 */
package app.diagram.serial;

import app.graph.PointList;
import app.geom.Point;

public class PointListParser extends AttributeParser {

	private PointList points;
	
	private AttributeParser pointLabel = new AttributeParser();
	
	public PointListParser() {
		registerChild("point",pointLabel);
	}
	
	public void initPoints() {
		super.initPoints();
		points = new PointList();
	}
	
	public void addPoint(AttributeParser pointLabel) {
		// The identity test means only the registered point child adds a point; any other finished
		// child is ignored.
		if (pointLabel == this.pointLabel) {
			points.add(new Point(
					pointLabel.getDouble("x"),
					pointLabel.getDouble("y")));
		} 
	}
	
	public void childFinished(AttributeParser child) {
		addPoint(child);
	}

	public PointList getPoints() {
		return points;
	}
	
	public Object getPointsAsObject() {
		return points;
	}
}
