package app.layout;

/**
 * A step of a layout run. A stage may wrap a core stage, which it runs through
 * {@link #doLayoutCore(LayoutGraph)} before or after its own work.
 */
public abstract class LayoutStage {
	private LayoutStage core;

	public LayoutStage() {
	}

	public LayoutStage getCoreLayouter() {
		return core;
	}

	public void setCoreLayouter(LayoutStage core) {
		this.core = core;
	}

	public abstract boolean canLayout(LayoutGraph graph);

	public abstract void doLayout(LayoutGraph graph);

	/** True if there is no core stage or the core stage can lay out the graph. */
	protected boolean canLayoutCore(LayoutGraph graph) {
		return core == null || core.canLayout(graph);
	}

	protected void doLayoutCore(LayoutGraph graph) {
		if (core != null) {
			core.doLayout(graph);
		}
	}
}
