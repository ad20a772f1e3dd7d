package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws, in the colour of its {@link InteractionManager}, the drawables of the rules that the last
 * snapped point keeps to and the manager's overlays.
 */
class InteractionPainter implements Paintable {
	private final InteractionManager manager;

	InteractionPainter(InteractionManager manager) {
		this.manager = manager;
	}

	private List drawables() {
		List l = new ArrayList(manager.getOverlays());
		for (Iterator it = InteractionManager.selectedOf(manager).iterator(); it.hasNext();) {
			Paintable p = ((PathRuleBase) it.next()).getDrawable();
			if (p != null) {
				l.add(p);
			}
		}
		return l;
	}

	public void paint(Graphics2D g) {
		if (InteractionManager.visibleOf(manager)) {
			g.setColor(InteractionManager.colorOf(manager));
			for (Object p : drawables()) {
				((Paintable) p).paint(g);
			}
		}
	}

	public Rectangle getBounds() {
		Rectangle r = null;
		for (Object p : drawables()) {
			r = r == null ? ((Paintable) p).getBounds() : r.union(((Paintable) p).getBounds());
		}
		return r == null ? new Rectangle() : r;
	}
}
