package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;

import app.graph.Edge2;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.graph.view.GraphModel;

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

	/** GROUP groups the selected nodes; OPEN_FOLDER and CLOSE_GROUP open or close them. */
	public ActionMap createActionMap() {
		ActionMap map = new ActionMap();
		map.put(GROUP, new GroupAction(view));
		map.put(OPEN_FOLDER, folderAction(OPEN_FOLDER, true));
		map.put(CLOSE_GROUP, folderAction(CLOSE_GROUP, false));
		return map;
	}

	private Action folderAction(String name, final boolean open) {
		return new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {
				CursorHolder v = getView(e);
				GraphModel m = v == null ? null : GraphModel.forGraph(v.getGraph());
				if (m == null) {
					return;
				}
				for (NodeIterator it = new NodeList(v.getGraph().getSelectedNodes()).nodes(); it.ok(); it.next()) {
					if (open) {
						m.openFolder(it.node());
					} else {
						m.closeGroup(it.node());
					}
				}
				v.getGraph().updateViews();
			}
		};
	}
}
