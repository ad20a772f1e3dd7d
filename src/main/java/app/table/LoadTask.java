package app.table;

import app.layout.LayoutJob;
import app.layout.LayoutOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One layout run of a {@link LoadController} on the graph of a view: the layout is computed and
 * shown ({@link #start}, {@link #applyPending}), then the queued steps run: the refresh of the
 * views and what subclasses add.
 */
class LoadTask {
	/** The services of the run by their class, taken from the controller. */
	final Map services;
	final GraphView view;
	final Graph graph;
	Object result;
	private final LoadController controller;
	private final boolean restore;
	private final List queue = new ArrayList();

	/** restore: the view shows the whole graph again when the run is done. */
	LoadTask(LoadController controller, GraphView view, Graph graph, LayoutOptions options, boolean restore) {
		this.controller = controller;
		this.view = view;
		this.graph = graph;
		this.restore = restore;
		services = new HashMap(controller.getServices());
	}

	void run() {
		LayoutJob job = new LayoutJob(controller.calcLayout(graph));
		start(job);
		applyPending(job);
		result = job;
		scheduleRefresh();
		while (!queue.isEmpty()) {
			((Runnable) queue.remove(0)).run();
		}
	}

	protected void start(LayoutJob job) {
		controller.applyLayout(graph, job.getLayout());
	}

	protected void applyPending(LayoutJob job) {
	}

	void scheduleRefresh() {
		enqueue(() -> {
			if (restore && view != null) {
				view.fitContent();
			}
			graph.updateViews();
		});
	}

	void enqueue(Runnable step) {
		queue.add(step);
	}

	protected void notifyDone() {
	}
}
