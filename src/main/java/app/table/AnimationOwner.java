package app.table;

/**
 * The owner of the animations of a view: the view they run in, the registries of the node
 * realizers they drive, and the listener told of nodes they add and remove.
 */
class AnimationOwner {
	final GraphView graph;
	private final Registry registry = new Registry();
	Registry chained;
	ItemListener itemListener;

	AnimationOwner(GraphView view) {
		graph = view;
	}

	static Registry registry(AnimationOwner owner) {
		return owner.registry;
	}

	/** Told when an animation adds a node to the view or removes one. */
	interface ItemListener {
		void itemAdded(Bounds item);

		void itemRemoved(Bounds item);
	}
}
