package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Puts the text typed into the label editor into the label, through the action that opened it.
 */
class LabelTextUpdater implements PropertyChangeListener {
	private final CanvasAction action;
	private final Graph graph;
	private final Label label;

	LabelTextUpdater(CanvasAction action, Graph graph, Label label) {
		this.action = action;
		this.graph = graph;
		this.label = label;
	}

	public void propertyChange(PropertyChangeEvent e) {
		if ("text".equals(e.getPropertyName())) {
			action.setLabel(label, (String) e.getNewValue());
			graph.updateViews();
		}
	}
}
