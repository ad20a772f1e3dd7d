package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.GraphEventArgs;
import app.graph.GraphListener;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.graph.view.ChangeEvent2;
import app.graph.view.GraphModel;
import app.graph.view.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

/**
 * The undo history of a {@link Graph}. It records as {@link GraphEdit}s the structural changes,
 * the realizers that are replaced, and the realizers that are reported before they change
 * ({@link Graph#fireNodesChanged}, {@link Graph#fireEdgesChanged}). The changes between an
 * outermost pre and post event form one step. Of the hierarchy of the graph it records the changes
 * of a node's kind ({@link ModeToggleEdit}, in place of the graph changes they make), the moves
 * between group nodes ({@link ReplaceEdit}) and the recorded ends of edges ({@link UndoableSelection}).
 */
public class EditHistory implements GraphListener, GraphEventListener, ModelListener, Helper {

	private final Graph graph;
	private final List steps = new ArrayList();
	private int done, depth;
	private List open;
	private boolean changed, replaying;
	private Object kindChange;
	private UndoAction undoAction;
	private RedoAction redoAction;

	public EditHistory(Graph g) {
		graph = g;
		g.addGraphListener(this);
		g.addEventListener(this);
		g.setModelListener(this);
		if (GraphModel.forGraph(g) != null) {
			GraphModel.forGraph(g).addHelper(this);
		}
	}

	/** The history of g; one is made if g has none. */
	public static EditHistory of(Graph g) {
		for (Iterator i = g.getEventListeners(); i.hasNext();) {
			Object l = i.next();
			if (l instanceof EditHistory) {
				return (EditHistory) l;
			}
		}
		return new EditHistory(g);
	}

	public void onGraphEvent(GraphEventArgs a) {
		Object d = a.getData();
		if (replaying || kindChange != null) {
			return;
		}
		switch (a.getType()) {
		case 0:
		case 6:
			add(new FigureAction(graph, (Node) d));
			break;
		case 1:
		case 7:
			add(new EdgeAttachAction(graph, (Edge) d));
			break;
		case 3:
			add(inverse(new FigureAction(graph, (Node) d)));
			break;
		case 5:
			add(new InsertRemoveEdit(graph, (Edge) d));
			break;
		case 8:
			add(new MoveEdit(graph, (Edge) d));
			break;
		case 11:
			add(new PathTraversalAction(graph, new NodeList((Collection) d)));
			break;
		case 12:
			if (depth++ == 0) {
				open = new ArrayList();
				changed = false;
			}
			open.add(new ArrayCloseAction(graph));
			break;
		case 13:
			if (depth > 0) {
				open.add(new ToggleEdit(graph));
				if (--depth == 0) {
					List s = open;
					open = null;
					if (changed) {
						push(s);
					}
				}
			}
		}
	}

	public void handleEvent(ChangeEvent2 e) {
		GraphModel m = (GraphModel) e.getSource();
		Object v = e.getElement();
		if (replaying) {
			return;
		}
		if (e.getKind() == 2 && v == kindChange) {
			kindChange = null;
		} else if (kindChange == null && e.getKind() == 5) {
			add(new ModeToggleEdit((Node) v, m));
			kindChange = v;
		} else if (kindChange == null && e.getKind() == 8) {
			add(new ReplaceEdit(e.getPath() instanceof Node ? (Node) e.getPath() : null, new NodeList((Collection) v), m));
		} else if (kindChange == null && e.getKind() == 9) {
			add(new UndoableSelection(graph, (Edge) v, true, m));
		}
	}

	public void onGraph2DEvent(GraphEvent e) {
		Object o = e.getOldValue(), s = e.getSubject();
		if (!replaying && o != null && "realizer".equals(e.getPropertyName())) {
			add(s instanceof Edge ? (GraphEdit) new SwapEditAction((EdgeStyle) o, (EdgeStyle) e.getNewValue(), false)
					: new ShapeSwapEdit((Bounds) o, (Bounds) e.getNewValue(), false));
		}
	}

	public void onNodesChanged(Graph g, NodeIterator nodes) {
		if (!replaying) {
			add(snapshot(new StateSnapshot(g, nodes, null, true)));
		}
	}

	public void onEdgesChanged(Graph g, EdgeCursor edges) {
		if (!replaying) {
			add(snapshot(new StateSnapshot(g, null, edges, true)));
		}
	}

	private static GraphEdit snapshot(final StateSnapshot s) {
		return new GraphEdit() {
			public void undo() {
				s.apply();
			}

			public void redo() {
				s.restore();
			}
		};
	}

	private static GraphEdit inverse(final GraphEdit e) {
		return new GraphEdit() {
			public void undo() {
				e.redo();
			}

			public void redo() {
				e.undo();
			}
		};
	}

	private void add(GraphEdit e) {
		if (open != null) {
			open.add(e);
			changed = true;
		} else {
			List s = new ArrayList();
			s.add(e);
			push(s);
		}
	}

	private void push(List s) {
		while (steps.size() > done) {
			steps.remove(done);
		}
		steps.add(s);
		done++;
		updateActions(this);
	}

	public boolean canUndo() {
		return done > 0;
	}

	public boolean canRedo() {
		return done < steps.size();
	}

	/** Takes back the last step. */
	public void undo() {
		if (canUndo()) {
			List s = (List) steps.get(--done);
			replaying = true;
			try {
				for (int i = s.size(); i-- > 0;) {
					((GraphEdit) s.get(i)).undo();
				}
			} finally {
				replaying = false;
			}
			graph.updateViews();
		}
	}

	/** Makes the last step that was taken back again. */
	public void redo() {
		if (canRedo()) {
			List s = (List) steps.get(done++);
			replaying = true;
			try {
				for (Object e : s) {
					((GraphEdit) e).redo();
				}
			} finally {
				replaying = false;
			}
			graph.updateViews();
		}
	}

	public Action getUndoAction() {
		if (undoAction == null) {
			undoAction = new UndoAction(this);
			updateActions(this);
		}
		return undoAction;
	}

	public Action getRedoAction() {
		if (redoAction == null) {
			redoAction = new RedoAction(this);
			updateActions(this);
		}
		return redoAction;
	}

	/** Enables the undo and redo actions as far as there is something to undo or redo. */
	static void updateActions(EditHistory h) {
		if (h.undoAction != null) {
			h.undoAction.setEnabled(h.canUndo());
		}
		if (h.redoAction != null) {
			h.redoAction.setEnabled(h.canRedo());
		}
	}

	static void refreshState(EditHistory h) {
		updateActions(h);
	}
}
