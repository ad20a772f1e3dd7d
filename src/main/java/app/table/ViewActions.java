package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

import app.graph.Node;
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
	public static final String UNDO = "UNDO", REDO = "REDO", COPY = "COPY", CUT = "CUT", PASTE = "PASTE";
	public static final String ALIGN_LEFT = "ALIGN_LEFT", ALIGN_RIGHT = "ALIGN_RIGHT", ALIGN_BOTTOM = "ALIGN_BOTTOM";

	private static final ShapeClipboard CLIPBOARD = new ShapeClipboard();

	private final GraphView view;

	public ViewActions(GraphView view) {
		this.view = view;
	}

	/**
	 * The actions by name: undo and redo of the view's graph, the clipboard, the alignments, GROUP,
	 * OPEN_FOLDER, CLOSE_GROUP, EDIT_LABEL and the deletion of the selection.
	 */
	public ActionMap createActionMap() {
		ActionMap m = new ActionMap();
		EditHistory h = EditHistory.of(view.getGraph());
		m.put(UNDO, h.getUndoAction());
		m.put(REDO, h.getRedoAction());
		m.put(COPY, CLIPBOARD.createAction("Copy", 0, null));
		m.put(CUT, CLIPBOARD.createAction("Cut", 1, null));
		m.put(PASTE, CLIPBOARD.createAction("Paste", 2, null));
		m.put(ALIGN_LEFT, new LeftAlignAction(this, ALIGN_LEFT));
		m.put(ALIGN_RIGHT, new DispatchAction(this, ALIGN_RIGHT));
		m.put(ALIGN_BOTTOM, new ItemAction(this, ALIGN_BOTTOM));
		m.put(GROUP, new GroupAction(view));
		m.put(OPEN_FOLDER, folderAction(OPEN_FOLDER, true));
		m.put(CLOSE_GROUP, new CloseGroupsAction(view));
		m.put(EDIT_LABEL, new ForwardingAction(this));
		m.put(SELECTION_NAME, new SelectionAction(view));
		return m;
	}

	/** Puts the actions into the view's action map and binds Ctrl+Z, Ctrl+Y, Ctrl+C, Ctrl+X, Ctrl+V, F2 and Delete. */
	public void install() {
		ActionMap m = createActionMap();
		for (Object k : m.keys()) {
			view.getActionMap().put(k, m.get(k));
		}
		InputMap im = view.getInputMap();
		String[] keys = {"ctrl Z", UNDO, "ctrl Y", REDO, "ctrl C", COPY, "ctrl X", CUT, "ctrl V", PASTE, "F2", EDIT_LABEL, "DELETE", SELECTION_NAME};
		for (int i = 0; i < keys.length; i += 2) {
			im.put(KeyStroke.getKeyStroke(keys[i]), keys[i + 1]);
		}
	}

	/** Aligns the selected nodes at a side of their box: 0 left, 1 right, 2 top, 3 bottom. */
	public void perform(byte code, GraphView view) {
		Graph g = view == null ? null : view.getGraph();
		Rectangle2D box = null;
		for (NodeIterator i = g == null ? null : g.getSelectedNodes(); i != null && i.ok(); i.next()) {
			Rectangle2D b = g.getNodeRealizer(i.node()).getBoundingBox();
			box = box == null ? b : box.createUnion(b);
		}
		if (box == null) {
			return;
		}
		g.firePreEvent();
		g.fireNodesChanged(g.getSelectedNodes());
		for (NodeIterator i = g.getSelectedNodes(); i.ok(); i.next()) {
			Bounds r = g.getNodeRealizer(i.node());
			if (code < 2) {
				r.setLocation(code == 0 ? box.getX() : box.getMaxX() - r.getWidth(), r.getY());
			} else {
				r.setLocation(r.getX(), code == 2 ? box.getY() : box.getMaxY() - r.getHeight());
			}
		}
		g.firePostEvent();
		view.updateView();
	}

	public void apply(byte code, GraphView view) {
		perform(code, view);
	}

	public void dispatch(byte code, GraphView view) {
		perform(code, view);
	}

	/** The given view, or else the view the event comes from. */
	public static GraphView resolveView(ActionEvent e, GraphView view) {
		return view != null || e == null ? view : GraphView.from(e.getSource());
	}

	public static GraphView findView(ActionEvent e, GraphView view) {
		return resolveView(e, view);
	}

	public static GraphView viewOf(ActionEvent e, GraphView view) {
		return resolveView(e, view);
	}

	public static Bounds realizerOf(Graph g, Node node) {
		return g.getNodeRealizer(node);
	}

	public static Bounds getContainer(Graph g, Node node) {
		return g.getNodeRealizer(node);
	}

	public GraphView getView(ActionEvent e) {
		return resolveView(e, view);
	}

	public GraphView getViewFromEvent(ActionEvent e) {
		return resolveView(e, view);
	}

	public GraphView targetFor(ActionEvent e) {
		return resolveView(e, view);
	}

	private Action folderAction(String name, final boolean open) {
		return new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {
				GraphView v = getView(e);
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
