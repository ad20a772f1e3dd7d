/*
 * Toggles the view between fitting all content and the zoom and view point it had before. The
 * first invocation saves zoom and center, then fits; the next restores them. propertyChange
 * cancels the pending restore when zoom, view point or bounds change from elsewhere.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Zoom to Content Action.
 * 
 */
class FitContentAction extends AbstractAction implements PropertyChangeListener {
	private static final long cip = HashedNode.create(6252078296679135682l, 930634659947401656l, null).derive(238248584196949l);
	private final Viewer viewer;
	/**
	 * True after a fit, while savedZoom and savedCenter hold the view to restore.
	 */
	private boolean fitPending;
	private boolean animate;
	private double savedZoom;
	private Point2D savedCenter;
	private boolean busy;

	/**
	 * Creates new Action.
	 * 
	 * @param viewer
	 *          controller
	 * @param actIcon
	 *          image or <tt>null</tt>
	 */
	public FitContentAction(Viewer viewer, Icon actIcon) {
		super();
		this.viewer = viewer;
		if (actIcon != null) {
			putValue(SMALL_ICON, actIcon);
		} // if
		putValue(SHORT_DESCRIPTION, "Toggle Fit Content");
		this.viewer.navigator.getView().addPropertyChangeListener(this);
	} // FitContentAction()

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
  public void actionPerformed(ActionEvent e) {
		Object o;

		// Guards fitPending against the property events that zoomTo and fit fire during this call.
		busy = true;
		o = viewer.getClientProperty("NavigationComponent.AnimateFitContent");
		if (o != null) {
			// Any value printing as "true" in any case enables animation; without the property the
			// previous setting stays.
			animate = "True".equalsIgnoreCase(String.valueOf(o));
		} // if
		if (fitPending) {
			// Restores with a copy of the saved center.
			viewer.navigator.zoomTo(savedZoom, new Point2D.Double(savedCenter.getX(), savedCenter.getY()), animate);
			fitPending = false;
			viewer.navigator.refresh();
			if (!Bounds.ON) {
				busy = false;
				return;
			} // if
		} // if
		fitPending = true;
		savedZoom = viewer.navigator.getZoom();
		savedCenter = viewer.navigator.getViewPoint();
		viewer.navigator.fit(animate);
		viewer.navigator.refresh();
		busy = false;
	} // actionPerformed()

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
  public void propertyChange(PropertyChangeEvent evt) {
		String name;

		name = evt.getPropertyName();
		if ("Zoom".equals(name) || "ViewPoint".equals(name) || "Bounds".equals(name)) {
			// Changes caused by this action keep the restore pending.
			if (busy) {
				return;
			} // if
			fitPending = false;
		} // if
	} // propertyChange()
}
