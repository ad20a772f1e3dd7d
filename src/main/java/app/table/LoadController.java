package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.graph.EdgeCursor;
import app.graph.NodeIterator;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.GraphLayout;
import app.layout.LayoutGraph;
import app.layout.LayoutOptions;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Runs a layout on the graph of a view and shows the result, as an animation of the nodes from
 * where they are to where the layout puts them ({@link PendingLoadTask}). The layout is computed on
 * a copy, so the graph changes only as the result is shown. The services by their class go with
 * each run, such as a derived view ({@link Owner}) that then follows the graph.
 */
public class LoadController {
	private final Map services = new HashMap();
	private final Consumer<LayoutGraph> layouter;
	private final LayoutOptions settings;
	private long duration = 300;

	public LoadController(Consumer<LayoutGraph> layouter, LayoutOptions settings) {
		this.layouter = layouter;
		this.settings = settings;
	}

	public Map getServices() {
		return services;
	}

	public void setDuration(long ms) {
		duration = ms;
	}

	/** Lays out the graph of the view and shows the result; then the listener gets it and done runs. */
	public void layout(GraphView view, LayoutResultListener listener, Runnable done) {
		new PendingLoadTask(this, view, view.getGraph(), settings, false, listener, done).run();
	}

	LayoutOptions getSettings() {
		return settings;
	}

	AnimationPlayer createPlayer() {
		return new AnimationPlayer();
	}

	/** The layout of a copy of the graph, for the elements of the graph. */
	GraphLayout calcLayout(Graph g) {
		final Graph copy = new Graph(g);
		final Map map = new HashMap();
		for (NodeIterator a = g.nodes(), b = copy.nodes(); a.ok(); a.next(), b.next()) {
			map.put(a.node(), b.node());
		}
		for (EdgeCursor a = g.edges(), b = copy.edges(); a.ok(); a.next(), b.next()) {
			map.put(a.edge(), b.edge());
		}
		layouter.accept(copy);
		return new GraphLayout() {
			public NodeLayout getNodeLayout(Object node) {
				return copy.getNodeLayout(map.get(node));
			}

			public EdgeLayout getEdgeLayout(Object edge) {
				return copy.getEdgeLayout(map.get(edge));
			}

			public NodeLabelLayout[] getNodeLabelLayouts(Object node) {
				return copy.getNodeLabelLayouts(map.get(node));
			}

			public EdgeLabelLayout[] getEdgeLabelLayouts(Object edge) {
				return copy.getEdgeLabelLayouts(map.get(edge));
			}

			public Rectangle getBoundingBox() {
				return copy.getBoundingBox();
			}
		};
	}

	/** Gives the nodes and the edges of the graph their geometry in the layout. */
	void applyLayout(Graph g, GraphLayout l) {
		for (NodeIterator i = g.nodes(); i.ok(); i.next()) {
			NodeLayout n = l.getNodeLayout(i.node());
			g.getNodeRealizer(i.node()).setFrame(n.getX(), n.getY(), n.getWidth(), n.getHeight());
		}
		for (EdgeCursor i = g.edges(); i.ok(); i.next()) {
			EdgeLayout e = l.getEdgeLayout(i.edge());
			EdgeStyle r = g.getEdgeRealizer(i.edge());
			r.clearBends();
			for (int k = 0; k < e.pointCount(); k++) {
				r.appendBend(e.getPointAt(k).x, e.getPointAt(k).y);
			}
			r.setSourcePoint(e.getSourcePoint());
			r.setTargetPoint(e.getTargetPoint());
		}
	}

	/** The nodes moving from where they are to their place in the layout, which the end applies; null for an empty graph. */
	Animation createAnimation(GraphView view, final Graph g, final GraphLayout l) {
		if (g.isEmpty()) {
			return null;
		}
		final Map from = new HashMap();
		for (NodeIterator i = g.nodes(); i.ok(); i.next()) {
			Bounds r = g.getNodeRealizer(i.node());
			from.put(i.node(), new double[] {r.getX(), r.getY(), r.getWidth(), r.getHeight()});
		}
		return new Animation() {
			public void prepare() {
			}

			public void update(double t) {
				for (NodeIterator i = g.nodes(); i.ok(); i.next()) {
					double[] f = (double[]) from.get(i.node());
					NodeLayout n = l.getNodeLayout(i.node());
					g.getNodeRealizer(i.node()).setFrame(f[0] + (n.getX() - f[0]) * t, f[1] + (n.getY() - f[1]) * t,
							f[2] + (n.getWidth() - f[2]) * t, f[3] + (n.getHeight() - f[3]) * t);
				}
			}

			public void finish() {
				applyLayout(g, l);
			}

			public long getDuration() {
				return duration;
			}
		};
	}
}
