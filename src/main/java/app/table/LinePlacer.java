package app.table;

import app.geom.Point;
import app.geom.Path;
import app.geom.PointCursor;
import app.geom.Segment;
import app.geom.SegmentCursor;
import app.geom.OrientedBox;
import app.geom.Size;
import app.layout.EdgeLayout;
import app.layout.LabelLayout;
import app.layout.NodeLayout;
import app.layout.PathBuilder;
import app.layout.PlacementCandidate;
import app.layout.EdgeLabelModel;
import app.graph.PointList;

/**
 * Places a shape along an edge path from a Measure state. A non-negative segment index measures
 * the ratio along that one segment. A negative index measures it along the whole path.
 */
public class LinePlacer implements EdgeLabelModel {

	private double startOffset = 0.0;
	private double ratio = 0.5;
	private double anchor = 0.5;
	private double angle;
	private double offset = 0;
	private double scale = 1;

	/**
	 * Returns the scale used to compute a uniform
	 * grid of positions for the shapes on an
	 * edge.
	 *
	 * @return	the scale.
	 */
	public double getScale(){
		return scale;
	}

	/**
	 * Sets the scale to be used for computing a
	 * uniform grid of shapes on an edge.
	 *
	 * @param 	scale -the new scale.
	 */
	public void setScale(double scale){
		this.scale = scale;
	}

	/**
	 * Returns the orientation of the shape in radians.
	 *
	 * @return a floating point value.
	 */
	public double getAngle(){
		return angle;
	}

	/**
	 * Sets the orientation of the shape with respect to
	 * the parent edge.  The parameter is expressed in
	 * radians.
	 *
	 * @param newAngle -the new angle.
	 */
	public void setAngle(double newAngle){
		angle = newAngle;
	}

	/**
	 * Returns the reference point of the shape along
	 * the edge direction, as a fraction of the shape's
	 * width.
	 *
	 * @return a floating point value.
	 */
	public double getRatio(){
		return ratio;
	}

	/**
	 * Sets the ratio.
	 *
	 * @param newRatio -the new value.
	 */
	public void setRatio(double newRatio){
		ratio = newRatio;
	}

	/**
	 * Returns the target point of the shape within the
	 * bounds of the shape.  The value is a fraction of
	 * the shape's height.
	 *
	 * @return a floating point value.
	 */
	public double getAnchor(){
		return anchor;
	}

	/**
	 * Sets the anchor.
	 *
	 * @param newAnchor -the new value.
	 */
	public void setAnchor(double newAnchor){
		anchor = newAnchor;
	}

	/**
	 * Returns the offset of the shape from the
	 * parent edge, perpendicular to the edge.
	 *
	 * @return a floating point value.
	 */
	public double getStartOffset(){
		return startOffset;
	}

	/**
	 * Sets the offset.
	 *
	 * @param newOffset -the new value.
	 */
	public void setStartOffset(double newOffset){
		startOffset = newOffset;
	}

	public Object createDefaultState(){
		// Ratio 0.5 with index -1 puts the shape at the midpoint of the whole path's length.
		return new Measure(0.5, -1);
	}

	public OrientedBox layout(
		Size s, EdgeLayout gp, NodeLayout start, NodeLayout end, 
		Object state)
	{
		// Any state that is not a Measure, null included, falls back to the default midpoint
		// state.
		Object stored = state;
		if(!(stored instanceof Measure))
			stored = createDefaultState();
		Measure locator = (Measure)stored;
		Placement world = new Placement();
		placeOnLine(gp, start, end, locator, world);
		return placeAt(s.width, s.height, world);
	}

	private OrientedBox placeAt(
		double width, double height, Placement location)
	{
		// (ux, uy) is the path direction turned a quarter turn. For angle 0, anchor 0.5, ratio 0.5
		// and a 40 by 20 shape, the origin lands 20 left of and 10 below the placement point.
		double actual = location.angle + getAngle();
		double ux = Math.sin(actual);
		double uy = -Math.cos(actual);
		double normalShift = height * (getAnchor() - 1.0);
		double tangentShift = -width * getRatio();
		double x = location.x + ux * normalShift - uy * tangentShift;
		double y = location.y + uy * normalShift + ux * tangentShift;
		return new OrientedBox(
			x, y, width, height, ux, uy);
	}

	protected Path resolveLine(
		EdgeLayout gp, NodeLayout start, NodeLayout end)
	{
		return PathBuilder.createPath(
			gp, start, end, offset);
	}

	private void placeOnLine(
		EdgeLayout gp, NodeLayout start, NodeLayout end, 
		Measure state, Placement location)
	{
		int segmentIndex = state.getSegmentIndex();
		Path shape = resolveLine(gp, start, end);

		// A path with no points is placed by straight interpolation between the edge's source and
		// target points.
		if(shape.pointCount() <= 0){
			Point startConnect = gp.getSourcePoint();
			Point endConnect = gp.getTargetPoint();

			double x = startConnect.x * (1.0 - state.getRatio())
				+ endConnect.x * state.getRatio();
			double y = startConnect.y * (1.0 - state.getRatio())
				+ endConnect.y * state.getRatio();

			double distance = 0.0;
			double dx = endConnect.x - startConnect.x;
			double dy = endConnect.y - startConnect.y;
			distance = Math.sqrt(dx * dx + dy * dy);

			double unitX, unitY;
			// A zero-length edge falls back to the x direction so the division never sees zero.
			if(distance > 0){
				unitX = dx / distance;
				unitY = dy / distance;
				if(Bounds.debugMode){
					unitX = 1.0;
					unitY = 0.0;
				}
			}
			else {
				unitX = 1.0;
				unitY = 0.0;
			}

			setPoint(location, x, y, unitX, unitY);
			return;
		}
		
		// A negative segment index means that the ratio
		// refers to the length of the whole path.
		if(segmentIndex < 0){
			// Walks the segments, adding up their lengths until one contains the target length.
			double targetLength =
				shape.length() * state.getRatio();
			PointCursor i = shape.points();
			Point prevPt = i.current();

			double metric = 0.0;
			i.next();
			while(i.ok()){
				Point nextPt = i.current();
				double dx = nextPt.x - prevPt.x;
				double dy = nextPt.y - prevPt.y;
				double distance = Math.sqrt(dx * dx + dy * dy);

				if(metric + distance >= targetLength){
					// For target 15, length so far 10 and segment length 10, t is 0.5, the
					// segment's midpoint.
					double t = (targetLength - metric) / distance;
					double x = prevPt.x * (1.0 - t) + nextPt.x * t;
					double y = prevPt.y * (1.0 - t) + nextPt.y * t;
					double u, v;
					if(distance > 0.0){
						u = dx / distance;
						v = dy / distance;
						if(Bounds.debugMode){
							u = 1.0;
							v = 0.0;
						}
					}
					else {
						u = 1.0;
						v = 0.0;
					}

					setPoint(location, x, y, u, v);
					return;
				}

				prevPt = nextPt;
				metric += distance;
				i.next();
			}

			// the target length lies beyond the end of the path
			setPoint(location, prevPt.x, prevPt.y, 1.0, 0.0);
			return;
		}
		
		// Clamps to the last segment: a path of n points has segments 0 to n-2.
		segmentIndex = Math.min(
			segmentIndex, shape.pointCount() - 2);
		Segment on = shape.getSegment(segmentIndex);
		Point c = on.getStart();
		Point d = on.getEnd();

		double x =	c.x * (1.0 - state.getRatio())
			+ d.x * (state.getRatio());
		double y = c.y * (1.0 - state.getRatio())
			+ d.y * (state.getRatio());

		double distance = 0.0;
		double dx = d.x - c.x;
		double dy = d.y - c.y;
		distance = Math.sqrt(dx * dx + dy * dy);

		double unitX, unitY;
		if(distance > 0){
			unitX = dx / distance;
			unitY = dy / distance;
			if(Bounds.debugMode){
				unitX = 1.0;
				unitY = 0.0;
			}
		}
		else {
			unitX = 1.0;
			unitY = 0.0;
		}

		setPoint(location, x, y, unitX, unitY);
	}

	void setPoint(
		Placement location, double x, 
		double y, double ux, double uy)
	{
		// Shifts the point perpendicular to the direction. For direction (1, 0) and offset 5, y
		// grows by 5.
		double shift = getStartOffset();
		location.x = x - uy * shift;
		location.y = y + ux * shift;
		location.angle = angleOf(ux, uy);
	}

	protected double angleOf(double ux, double uy){
		// Returns radians in the range -pi to pi, measured from the x axis.
		return Math.atan2(uy, ux);
	}

	/**
	 * Builds candidate positions at both ends and evenly spaced points of each segment. Each
	 * Measure holds the segment index and the ratio along that segment.
	 */
	public PointList createShapes(
		LabelLayout source, EdgeLayout gp, NodeLayout start,
		NodeLayout end)
	{
		PointList result = new PointList();
		OrientedBox shape = source.getShape();
		Placement location = new Placement();

		Path line = resolveLine(gp, start, end);

		int index = 0;
		double r = getScale();
		double w = shape.getWidth(), h = shape.getHeight();
		// Spacing follows the height of the rotated shape's bounding box, not its own height.
		OrientedBox universe = new OrientedBox(0, 0, w, h);
		universe.rotate(-getAngle());
		// height of the bounding box of the rotated shape
		double boxH = universe.getBoundingBox().getHeight();

		SegmentCursor i = line.segments();

		while(i.ok()){
			Point c = i.current().getStart();
			Point d = i.current().getEnd();
			double length = i.current().length();
			// very short segments get no positions
			if(length > 0.1){
				double dx = d.x - c.x;
				double dy = d.y - c.y;
				setPoint(location, c.x, c.y, 
					dx / length, dy / length);
				Measure measure = new Measure(0, index);
				result.add(new PlacementCandidate(
					placeAt(w, h, location), measure, source, false));

				// Example: scale 1, length 100 and box height 20 give 5. The spacing is then 0.2,
				// giving candidates at 0, 0.2, 0.4, 0.6, 0.8 and 1. At most 100 steps are made per
				// segment.
				int min = (int)Math.floor(r * length / boxH);
				min = Math.min(100, min);
				// Keeps the step finite when the segment is shorter than one box height.
				double u = min == 0 ? 1.0 : 1.0 / min;
				double v = u;
				for(int j = 0; j < min - 1; ++j){
					setPoint(location, c.x * (1.0 - v)
						+ d.x * v,
						c.y * (1.0 - v)
						+ d.y * v, 
						dx / length, dy / length);
					measure = new Measure(v, index);
					result.add(new PlacementCandidate(
						placeAt(w, h, location), measure, source, false));
					v += u;
				}
				setPoint(location, d.x, d.y, 
					dx / length, dy / length);
				measure = new Measure(1.0, index);
				result.add(new PlacementCandidate(
					placeAt(w, h, location), measure, source, false));
			}

			i.next();
			// The index also counts skipped segments, so each Measure index matches the path's own
			// segment numbering.
			++index;
		}

		// When every segment is 0.1 or shorter, or there are none, a single candidate at the path
		// midpoint is given.
		if(result.isEmpty()){
			Measure measure = (Measure)createDefaultState();
			placeOnLine(gp, start, end,
				measure, location);
			result.add(new PlacementCandidate(
				placeAt(w, h, location), measure, source, false));
		}

		return result;
	}

	/**
	 * The initial shape is not used; every new state is the default midpoint.
	 */
	public Object createState(
		OrientedBox init,
		EdgeLayout gp, NodeLayout start,
		NodeLayout end)
	{
		return createDefaultState();
	}

	/**
	 * Returns the angle of the element's placement
	 * on its edge.
	 *
	 * @param state -the element.
	 * @return a floating point value.
	 */
	public double angleAt(EdgeLabel state){
		// A null element throws. A missing edge or missing end node gives angle 0.
		if(state == null)
			throw new NullPointerException();
		EdgeStyle gs = state.getEdgeStyle();
		if(gs == null)
			return 0;
		Bounds shape = gs.getSource();
		if(shape == null)
			return 0;
		Bounds bounds = gs.getTarget();
		if(bounds == null)
			return 0;
		return angleFor(
			gs, shape, bounds, state.getModelState());
	}

	public double angleFor(
		EdgeLayout gp, NodeLayout start,
		NodeLayout end, Object state)
	{
		Object stored = state;
		if(!(stored instanceof Measure))
			stored = createDefaultState();
		Measure locator = (Measure)stored;
		Placement world = new Placement();
		placeOnLine(gp, start, end, locator, world);
		// This is the same total angle that placeAt uses to orient the shape.
		return world.angle + getAngle();
	}
}
