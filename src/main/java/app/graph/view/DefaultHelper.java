package app.graph.view;

import app.graph.Node;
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
		if (e.getPath() instanceof Node) {
			fit(m, (Node) e.getPath());
		}
		if (e.getElement() instanceof Node) {
			fit(m, (Node) e.getElement());
		} else if (e.getElement() instanceof NodeList) {
			for (NodeIterator it = ((NodeList) e.getElement()).nodes(); it.ok(); it.next()) {
				fit(m, it.node());
			}
		}
	}

	/** Fits v, if it is a group node, and the group nodes around it, innermost first. */
	private void fit(GraphModel m, Node v) {
		for (Node p = v; p != null; p = m.getParent(p)) {
			if (m.isGroupNode(p) && p.getGraph() instanceof Graph) {
				Bounds r = ((Graph) p.getGraph()).getNodeRealizer(p);
				if (r instanceof ResizableShape) {
					LayoutContext.current.update((ResizableShape) r);
				}
			}
		}
	}
}
