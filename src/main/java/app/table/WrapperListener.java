/*
 * Registers the wrapper with the owner's registry and any chained registry on prepare, and
 * unregisters it from both on apply.
 */
package app.table;

class WrapperListener implements StyleOwner {
	private final Wrapper wrapper;
	private final AnimationOwner owner;

	WrapperListener(AnimationOwner owner, Wrapper wrapper) {
		this.owner = owner;
		this.wrapper = wrapper;
	}
	public void detach() {
		AnimationOwner.registry(owner).unregister(wrapper);
		// Removal drops the wrapper from the registry first, while attach adds it to the chained
		// registry first.
		if (owner.chained != null) {
			owner.chained.unregister(wrapper);
		}
	}
	public void prepare() {
		attach();
	}
	public void apply() {
		detach();
	}
	public void attach() {
		if (owner.chained != null) {
			owner.chained.register(wrapper);
		}
		AnimationOwner.registry(owner).register(wrapper);
	}
}
