package app.table;

/**
 * Counts, attaches, finds and moves the path points of an edge, working against a NodeList2.
 */
public interface ComponentType11 {

	public int countEdges(EdgeStyle es);
	
	public void attach(
		EdgeStyle es, NodeList2 gp,
		PathPoint source, PathPoint target, int index);

	public PathPoint findEndpoint(
		EdgeStyle es, NodeList2 gp,
		PathPoint source);

	public PathPoint findNearest(
		EdgeStyle es, NodeList2 gp,
		double x, double y, PathPoint source, int index);

	public PathPoint locate(
		EdgeStyle es, NodeList2 gp,
		double x, double y);
	
	public void moveEndpoint(
		EdgeStyle es, NodeList2 gp,
		PathPoint endpoint, double x, double y);

}
