package app.table;

import app.graph.Node;
import app.graph.view.GraphModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Puts the selected nodes into the list again in the order the hierarchy hands them over, members
 * before their group; with nested nodes included, also the members of selected groups.
 */
final class CollectingCallback implements Consumer {
	private final SelectionAction action;
	private final List selected;
	private final Set set;

	CollectingCallback(SelectionAction action, List selected) {
		this.action = action;
		this.selected = selected;
		this.set = new HashSet(selected);
		selected.clear();
	}

	public void accept(Object o) {
		Node v = (Node) o;
		GraphModel m = GraphModel.forGraph(v.getGraph());
		boolean in = set.contains(v);
		for (Node p = m.getParent(v); !in && p != null && action.isIncludeNested(); p = m.getParent(p)) {
			in = set.contains(p);
		}
		if (in) {
			selected.add(v);
		}
	}
}
