/*
 * Applies the previously stored view and notifies the owner when ready, then always records the
 * new context as current.
 */
package app.table;

class ViewChangeListener implements ViewListener{
	private final OwnerView owner;

	ViewChangeListener(OwnerView pro) {
		this.owner = pro;
	}

	public void currentViewChanged(ViewContext2 context) {
		if (OwnerView.isReady(owner)) {
			owner.applyView(OwnerView.currentView(owner));
			owner.onViewChanged(context);
		}
		OwnerView.setCurrentView(owner, context);
	}
}
