package app.graph.view;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree model event kept back during a batch, with its kind: 0 removed, 1 inserted, 2 changed.
 */
final class Event {

	final TreeModelEvent event;
	private final byte kind;

	Event(TreeModelEvent event, byte kind) {
		this.event = event;
		this.kind = kind;
	}

	void dispatch(List listeners) {
		Object[] ls = listeners.toArray();
		for (int i = 0; i < ls.length; i++) {
			TreeModelListener l = (TreeModelListener) ls[i];
			if (kind == 0) {
				l.treeNodesRemoved(event);
			} else if (kind == 1) {
				l.treeNodesInserted(event);
			} else {
				l.treeNodesChanged(event);
			}
		}
	}
}
