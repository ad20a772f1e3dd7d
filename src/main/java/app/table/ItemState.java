package app.table;

/**
 * How a dragged item is routed while it moves: its router, if any, and the router's options.
 */
class ItemState {
	private final Router router;
	final Object options;

	ItemState(Router router, Object options) {
		this.router = router;
		this.options = options;
	}

	boolean isRouted() {
		return router != null;
	}

	Router getRouter() {
		return router;
	}
}
