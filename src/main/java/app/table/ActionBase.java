package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.graph.view.GraphModel;

/**
 * The base of the actions on a view: the view is given or taken from the event.
 */
public abstract class ActionBase extends AbstractAction {
	private final GraphView view;
	private boolean keepSelected;

	protected ActionBase(String name, GraphView view) {
		super(name);
		this.view = view;
	}

	protected GraphView getContext(ActionEvent e) {
		return ViewActions.resolveView(e, view);
	}

	/** Whether the nodes stay selected after the action. */
	public boolean keepSelected() {
		return keepSelected;
	}

	public void setKeepSelected(boolean b) {
		keepSelected = b;
	}

	/** What groups the nodes of the graph: its hierarchy, or null. */
	protected GraphModel getGrouper(Graph g) {
		return GraphModel.forGraph(g);
	}
}
