package app.layout;

/**
 * A finished layout run: the geometry that it computed for the graph.
 */
public class LayoutJob {
	private final GraphLayout layout;

	public LayoutJob(GraphLayout layout) {
		this.layout = layout;
	}

	public GraphLayout getLayout() {
		return layout;
	}
}
