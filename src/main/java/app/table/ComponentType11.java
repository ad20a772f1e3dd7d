package app.table;

/**
 * Counts, attaches, finds and moves the path points of an edge, working against a BendList.
 */
public interface ComponentType11 {

	public int countEdges(EdgeStyle es);
	
	public void attach(
		EdgeStyle es, BendList gp,
		PathPoint source, PathPoint target, int index);

	public PathPoint findEndpoint(
		EdgeStyle es, BendList gp,
		PathPoint source);

	public PathPoint findNearest(
		EdgeStyle es, BendList gp,
		double x, double y, PathPoint source, int index);

	public PathPoint locate(
		EdgeStyle es, BendList gp,
		double x, double y);
	
	public void moveEndpoint(
		EdgeStyle es, BendList gp,
		PathPoint endpoint, double x, double y);

}
