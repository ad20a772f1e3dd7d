package app.graph.view;

import app.graph.Edge2;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.table.Bounds;
import app.table.Graph;

/**
 * Fits the {@link ResizableShape}s of the group nodes around a change of the hierarchy to their
 * content, while a {@link LayoutContext} is current.
 */
public class DefaultHelper implements Helper {

	public void handleEvent(ChangeEvent2 e) {
		if (LayoutContext.current == null) {
			return;
		}
		GraphModel m = (GraphModel) e.getSource();
		if (e.getPath() instanceof Edge2) {
			fit(m, (Edge2) e.getPath());
		}
		if (e.getElement() instanceof Edge2) {
			fit(m, (Edge2) e.getElement());
		} else if (e.getElement() instanceof NodeList) {
			for (NodeIterator it = ((NodeList) e.getElement()).nodes(); it.ok(); it.next()) {
				fit(m, it.node());
			}
		}
	}

	/** Fits v, if it is a group node, and the group nodes around it, innermost first. */
	private void fit(GraphModel m, Edge2 v) {
		for (Edge2 p = v; p != null; p = m.getParent(p)) {
			if (m.isGroupNode(p) && p.getGraph() instanceof Graph) {
				Bounds r = ((Graph) p.getGraph()).getNodeRealizer(p);
				if (r instanceof ResizableShape) {
					LayoutContext.current.update((ResizableShape) r);
				}
			}
		}
	}
}
