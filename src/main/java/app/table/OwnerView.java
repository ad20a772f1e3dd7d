package app.table;

/**
 * An overview: a view that shows the graph of the current view of a controller and keeps in step
 * with it. When another view becomes current it lets go of the old one and shows the new one's
 * graph ({@link ViewChangeListener}); each change of that graph fits the graph in again
 * ({@link ChangeForwarder}).
 */
public class OwnerView extends GraphView {
	private final ChangeForwarder forwarder = new ChangeForwarder(this);
	private ViewContext2 current;
	private boolean ready;

	public OwnerView(ToolContext controller) {
		current = controller.getCurrentView();
		onViewChanged(current);
		ready = true;
		controller.addViewChangeListener(new ViewChangeListener(this));
	}

	static boolean isReady(OwnerView owner) {
		return owner.ready;
	}

	static ViewContext2 currentView(OwnerView owner) {
		return owner.current;
	}

	static void setCurrentView(OwnerView owner, ViewContext2 view) {
		owner.current = view;
	}

	/** Lets go of the view: changes of its graph no longer reach this one. */
	void applyView(ViewContext2 view) {
		if (view != null) {
			view.getGraph().removeGraphListener(forwarder);
			view.getGraph().removeEventListener(forwarder);
		}
	}

	/** Shows the graph of the view and follows its changes. */
	void onViewChanged(ViewContext2 view) {
		if (view != null) {
			view.getGraph().addGraphListener(forwarder);
			view.getGraph().addEventListener(forwarder);
			setGraph(view.getGraph());
			update();
		}
	}

	/** Fits the graph in again. */
	void update() {
		fitContent();
	}
}
