/*
 * For each visited graph element, registers the manager's listener as a graph listener and, on a
 * Graph, also as its selection model, then appends that graph's selected nodes to the list shared
 * with the caller.
 */
package app.graph.view;

import app.table.Graph;
import app.table.SelectionModel;

import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeIterator;

import java.util.ArrayList;

/**
 * Registers the manager's listener on each visited graph and collects the
 * selected nodes of it.
 */
class SelectionCollector implements NodeVisitor {

	private final ArrayList selected;
	private final SelectionManager manager;

	SelectionCollector(SelectionManager h, ArrayList selected) {
		this.manager = h;
		this.selected = selected;
	}

	@Override
	public void visit(GraphElement ne) {
		ne.addGraphListener(SelectionManager.getListener(manager));
		if (ne instanceof Graph) {
			((Graph)ne).addSelectionModel((SelectionModel)SelectionManager.getListener(manager));
			NodeIterator nt = ((Graph)ne).nodes();
			while (nt.hasCurrent()) {
				Node nn = nt.current();
				// The list is only appended to, in iteration order.
				if (((Graph)ne).isSelected(nn)) {
					selected.add(nt.current());
				}
				nt.next();
			}
		}
	}
}
