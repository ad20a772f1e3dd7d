package app.graph.view;

import app.graph.Node;
import app.graph.NodeIterator;
import app.table.Graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The hierarchy of a {@link GraphModel} as a tree: the root graph at the root, below it the nodes
 * of the root graph that lie in no group, below a group node its members and below a folder node
 * the top nodes of its inner graph. A {@link TreeChangeNotifier} turns the changes of the
 * hierarchy into tree model events.
 */
public class GraphTreeModel implements TreeModel {

	final GraphModel helper;
	final List listeners = new ArrayList();
	/** The children of the tree nodes as last reported, by tree node. */
	final Map elements = new HashMap();
	private final TreeChangeNotifier notifier;

	public GraphTreeModel(GraphModel model) {
		helper = model;
		notifier = new TreeChangeNotifier(this);
		model.addHelper(notifier);
	}

	/** Stops following the hierarchy. */
	public void dispose() {
		helper.removeHelper(notifier);
		listeners.clear();
		flush();
	}

	List children(Object parent) {
		List l = (List) elements.get(parent);
		if (l == null) {
			l = new ArrayList();
			for (NodeIterator it = helper.getChildren(parent instanceof Node ? (Node) parent : null); it.ok(); it.next()) {
				l.add(it.node());
			}
			elements.put(parent, l);
		}
		return l;
	}

	public Object getRoot() {
		return helper.getRootGraph();
	}

	public Object getChild(Object parent, int index) {
		return children(parent).get(index);
	}

	public int getChildCount(Object parent) {
		return children(parent).size();
	}

	public boolean isLeaf(Object node) {
		return node instanceof Node && !helper.isGroupNode((Node) node) && !helper.isFolderNode((Node) node);
	}

	public int getIndexOfChild(Object parent, Object child) {
		return children(parent).indexOf(child);
	}

	/** An edited node of a view graph gets the new text as its label. */
	public void valueForPathChanged(TreePath path, Object value) {
		Object o = path.getLastPathComponent();
		if (o instanceof Node && ((Node) o).getGraph() instanceof Graph) {
			((Graph) ((Node) o).getGraph()).setNodeLabel((Node) o, String.valueOf(value));
		}
	}

	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

	/** Forgets the children read so far. */
	void flush() {
		elements.clear();
	}

	/** Forgets the children of n. */
	void refreshNode(Node n) {
		elements.remove(n);
	}

	private static Object parent(GraphTreeModel m, Node n) {
		Node p = m.helper.getParent(n);
		return p == null ? m.getRoot() : p;
	}

	/** The index n had below its parent as last reported; n is taken out there. */
	static int removeIndex(GraphTreeModel m, Node n) {
		List l = null;
		for (Iterator it = m.elements.values().iterator(); l == null && it.hasNext();) {
			List c = (List) it.next();
			if (c.contains(n)) {
				l = c;
			}
		}
		if (l == null) {
			l = m.children(parent(m, n));
		}
		int i = l.indexOf(n);
		l.remove(n);
		return i;
	}

	/** The index of n below its parent, read again. */
	static int insertIndex(GraphTreeModel m, Node n) {
		m.elements.remove(parent(m, n));
		return indexOf(m, n);
	}

	static int indexOf(GraphTreeModel m, Node n) {
		return m.children(parent(m, n)).indexOf(n);
	}

	/** Whether a tree listens. */
	static boolean isAttached(GraphTreeModel m) {
		return !m.listeners.isEmpty();
	}
}
