package app.table;

import java.awt.event.ActionEvent;

import app.graph.Edge2;

/**
 * The names of the actions on a view, and what they share: the view an action event belongs to
 * and the realizer of a node.
 */
public class ViewActions {

	public static final String EDIT_LABEL = "EDIT_LABEL";
	public static final String SELECTION_NAME = "DELETE_SELECTION";
	public static final String GROUP = "GROUP";
	public static final String OPEN_FOLDER = "OPEN_FOLDER";
	public static final String CLOSE_GROUP = "CLOSE_GROUP";
	public static final String name = CLOSE_GROUP;

	private final CursorHolder view;

	public ViewActions(CursorHolder view) {
		this.view = view;
	}

	/** The given view, or else the view the event comes from. */
	public static CursorHolder resolveView(ActionEvent e, CursorHolder view) {
		return view != null || e == null ? view : CursorHolder.from(e.getSource());
	}

	public static CursorHolder findView(ActionEvent e, CursorHolder view) {
		return resolveView(e, view);
	}

	public static CursorHolder viewOf(ActionEvent e, CursorHolder view) {
		return resolveView(e, view);
	}

	public static Bounds realizerOf(Graph g, Edge2 node) {
		return g.getNodeRealizer(node);
	}

	public static Bounds getContainer(Graph g, Edge2 node) {
		return g.getNodeRealizer(node);
	}

	public CursorHolder getView(ActionEvent e) {
		return resolveView(e, view);
	}

	public CursorHolder getViewFromEvent(ActionEvent e) {
		return resolveView(e, view);
	}

	public CursorHolder targetFor(ActionEvent e) {
		return resolveView(e, view);
	}
}
