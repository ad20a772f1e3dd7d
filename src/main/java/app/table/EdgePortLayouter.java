package app.table;

import app.collections.AbstractGetter;
import app.graph.DataMap;
import app.graph.Edge;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;

/**
 * Runs its core layout, then puts the edge ends that are bound to node ports back onto those
 * ports: each end on its own port point, or all ends at one port on one shared point. The data
 * map under {@link #ORIGINAL_EDGE_KEY} gives the view edge of each edge of the layout graph; a
 * view graph laid out directly needs none.
 */
public class EdgePortLayouter extends LayoutStage {

	public static final Object ORIGINAL_EDGE_KEY = "app.table.EdgePortLayouter.ORIGINAL_EDGE_KEY";

	private boolean placeIndividually = true;

	public EdgePortLayouter(LayoutStage core) {
		setCoreLayouter(core);
	}

	public boolean isPlaceIndividually() {
		return placeIndividually;
	}

	public void setPlaceIndividually(boolean b) {
		placeIndividually = b;
	}

	public boolean canLayout(LayoutGraph graph) {
		return canLayoutCore(graph);
	}

	public void doLayout(LayoutGraph graph) {
		EdgeLabelPlacer placer = new EdgeLabelPlacer(this, null);
		placer.setCoreLayouter(getCoreLayouter());
		boolean own = graph instanceof Graph && graph.getDataMap(ORIGINAL_EDGE_KEY) == null;
		if (own) {
			graph.addDataProvider(ORIGINAL_EDGE_KEY, new AbstractGetter() {
				public Object get(Object o) {
					return o;
				}
			});
		}
		try {
			placer.doLayout(graph);
		} finally {
			if (own) {
				graph.addDataProvider(ORIGINAL_EDGE_KEY, null);
			}
		}
	}

	/** The node whose port takes the port parameters while their points are read. */
	static Bounds templateShape() {
		BaseShape s = new BaseShape();
		s.addItem(new NodePort());
		return s;
	}

	/** Whether the end of the edge is to be placed: all ends when no map is given. */
	static boolean isEnabledFor(DataMap selection, Edge e) {
		return selection == null || selection.getBool(e);
	}
}
