package app.graph.view;

import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Tree view implementation of the <code>Helper</code> interface.
 * This class serves as a controller used for fire events from model of
 * tree view (<code>GraphTreeModel</code>).
 */
class TreeChangeNotifier implements Helper {

  private final GraphTreeModel model;

  /**
   * Events collected while batchDepth is above zero. They are dispatched or merged when the
   * outermost batch closes.
   */
  private List pendingEvents;
  private int batchDepth;

  TreeChangeNotifier(GraphTreeModel model) {
    this.model = model;
    // list to collect events while a batch is open
    pendingEvents = new ArrayList();
  }

  public void handleEvent(ChangeEvent2 evt) {
    switch (evt.getKind()) {
    // Batches nest. Only the end that matches the outermost begin flushes the pending events.
    case 10: // batch begin
      ++batchDepth;
      return;
    case 11: // batch end
      --batchDepth;
      if (batchDepth != 0) {
        return;
      }
      // Two or more pending events are merged into a single structure-changed event. Zero or one
      // is dispatched unchanged.
      if (pendingEvents.size() > 1) {
        // Above 500 pending events, the whole tree is reported as changed instead of searching for
        // a common ancestor.
        if (pendingEvents.size() > 500) {
          // be less expensive and notify whole tree
          fireStructureChanged(new TreeModelEvent(this, new Object[] { model.getRoot() }));
        } else {
          // find the common parent of the paths of all pending events
          GraphElement commonParent = null;
          for(int i = 0, len = pendingEvents.size(); i < len; i++) {
            Event ev = (Event) pendingEvents.get(i);
            Object parent = ev.event.getTreePath().getLastPathComponent();
            // The owners of all path ends are folded into one common ancestor, and null owners are
            // skipped. A path end that is not an Node forces the root element.
            if (parent instanceof Node) {
              GraphElement parent_1 = ((Node) parent).getOwner();
              if (commonParent == null) {
                commonParent = parent_1;
              } else if (parent_1 != null) {
                commonParent = model.helper.commonAncestor(commonParent, parent_1);
              }
            } else {
              // not a node: use the root element
              commonParent = model.helper.rootElement();
              break;
            }
          }
          // create an event with appropriate common parent for pending ones
          if (commonParent != null) {
            Object[] pathToRoot = model.helper.pathOf((Object) commonParent);
            TreePath treePath = new TreePath(pathToRoot);
            fireStructureChanged(new TreeModelEvent(this, treePath));

          } else {
            // else notify the whole tree with roots
            fireStructureChanged(new TreeModelEvent(this, new Object[] { model.getRoot() }));

          }
        }
      } else {
        for(int i = 0, len = pendingEvents.size(); i < len; i++) {
          Event ev = (Event) pendingEvents.get(i);
          ev.dispatch(model.listeners); // notify every single pending event
        }
      }
      // After every outermost batch end, the list is cleared and the model flushed, even if
      // nothing was pending.
      pendingEvents.clear();
      model.flush();
      return;
    case 1: // node removed
      Node n = (Node) evt.getElement();
      Object[] pathToRoot = model.helper.pathOf((Object) n); // getting path to root
      int[] indices = new int[1];
      Object[] children = new Object[1];
      children[0] = n; // creating single removed item
      // The index is read before the node leaves model.elements, so the event carries the position
      // the node had.
      indices[0] = GraphTreeModel.removeIndex(model, n);
      model.elements.remove(n); // removing element after its index

      TreeModelEvent evt2 = new TreeModelEvent(this, pathToRoot, indices, children);
      if (batchDepth == 0) {
        fireNodesRemoved(evt2);
      } else {
        // Queued kinds mirror the fire methods: 0 means removed, 1 means inserted, 2 means
        // changed.
        pendingEvents.add(new Event(evt2, (byte) 0));
      }
      return;
    case 0: // node added
      n = (Node) evt.getElement();

      pathToRoot = model.helper.pathOf((Object) n); // getting path to root
      indices = new int[1];
      children = new Object[1];
      indices[0] = GraphTreeModel.insertIndex(model, n);
      children[0] = n; // creating single added item
      evt2 = new TreeModelEvent(this, pathToRoot, indices, children);
      if (batchDepth == 0) {
        fireNodesInserted(evt2);
      } else {
        pendingEvents.add(new Event(evt2, (byte) 1));
      }
      return;
    // Kind 4 is dropped while the model is detached. When attached, it falls through and always
    // takes the remove/insert path below.
    case 4:
      if (!GraphTreeModel.isAttached(model)) {
        return;
      }
      // fall through
    case 2: // node changed
      n = (Node) evt.getElement();
      pathToRoot = model.helper.pathOf((Object) n); // getting path to root
      indices = new int[1];
      children = new Object[1];
      // When detached, a plain changed event is sent. When attached, a removal followed by an
      // insertion lets listeners see the node at its new index.
      if (!GraphTreeModel.isAttached(model)) {
        indices[0] = GraphTreeModel.indexOf(model, n);
        children[0] = n; // creating single changed item
        evt2 = new TreeModelEvent(this, pathToRoot, indices, children);
        if (batchDepth == 0) {
          fireNodesChanged(evt2);
        } else {
          pendingEvents.add(new Event(evt2, (byte) 2));
        }
        return;
      }
      // while attached, a change is sent as a remove/insert pair
      model.refreshNode(n);
      indices[0] = GraphTreeModel.removeIndex(model, n);
      children[0] = n; // creating single removed item
      evt2 = new TreeModelEvent(this, pathToRoot, indices, children);
      if (batchDepth == 0) {
        fireNodesRemoved(evt2);
      } else {
        pendingEvents.add(new Event(evt2, (byte) 0));
      }
      indices = new int[1];
      children = new Object[1];
      indices[0] = GraphTreeModel.insertIndex(model, n);
      children[0] = n; // creating single added item
      evt2 = new TreeModelEvent(this, pathToRoot, indices, children);
      if (batchDepth == 0) {
        fireNodesInserted(evt2);
        model.flush();
      } else {
        pendingEvents.add(new Event(evt2, (byte) 1));
      }
      return;
    case 3:
    // Kinds 3 and 8 first remove every listed node under the path built from evt.getPath(). They
    // then insert all of them under the list owner's path, so every removal precedes every
    // insertion.
    case 8: // several nodes moved
      NodeList nc = (NodeList) evt.getElement();
      Object[] parents = model.helper.fullPath(evt.getPath(), true);

      // remove every node of the list below its former path
      for (NodeIterator it = nc.nodes(); it.hasNext();) {
        n = it.current();
        model.refreshNode(n);
        indices = new int[] { GraphTreeModel.removeIndex(model, n) };
        children = new Object[] { n }; // creating single removed item
        evt2 = new TreeModelEvent(this, parents, indices, children);
        if( batchDepth == 0 ) {
          fireNodesRemoved(evt2);
        } else {
          pendingEvents.add(new Event(evt2, (byte) 0));
        }
        it.next();
      }

      // insert every node of the list below the list's owner
      pathToRoot = model.helper.pathOf((Object) nc.getOwner());
      for (NodeIterator it = nc.nodes(); it.hasNext();) {
        n = it.current();
        indices = new int[] { GraphTreeModel.insertIndex(model, n) };
        children = new Object[] { n }; // creating single added item
        evt2 = new TreeModelEvent(this, pathToRoot, indices, children);
        if( batchDepth == 0 ) {
          fireNodesInserted(evt2);
          model.flush();
        } else {
          pendingEvents.add(new Event(evt2, (byte) 1));
        }
        // Nodes that have children also emit insertion events for their whole subtree.
        if( model.helper.hasChildren(n) ) {
          queueSubtreeEvents(n);
        }
        it.next();
      }
      return;
    }
  }

  /**
   * Emits an insertion event for each child of n's owner and recurses into every child that has
   * children itself.
   */
  private void queueSubtreeEvents(Node n) {
    Node c;
    Object[] pathToRoot;
    int[] indices;
    Object[] children;
    TreeModelEvent evt2;
    GraphElement firstParent = model.helper.getInnerGraphOrEmpty(n);
    pathToRoot = model.helper.pathOf((Object) firstParent); // getting path to root
    indices = new int[1];
    children = new Object[1];
    for (NodeIterator n2c = firstParent.children(); n2c.hasNext();) {
      c = n2c.current();
      indices[0] = GraphTreeModel.indexOf(model, c);
      children[0] = c;
      evt2 = new TreeModelEvent(this, pathToRoot, indices, children);
      if (batchDepth == 0) {
        fireNodesInserted(evt2);
      } else {
        pendingEvents.add(new Event(evt2, (byte) 1));
      }
      if( model.helper.hasChildren(c) ) {
        queueSubtreeEvents(c);
      }
      n2c.next();
    }
  }

  private void fireNodesInserted(TreeModelEvent e) {
    // With no listeners, the event is dropped rather than kept. Listeners are copied to an array
    // first, so the loop is unaffected if one of them changes the listener list.
    if (model.listeners == null || model.listeners.isEmpty()) {
      return;
    }
    // Cheapest Safe Collection Iterator
    TreeModelListener[] theListeners = new TreeModelListener[model.listeners.size()];
    model.listeners.toArray(theListeners);
    for (int i = 0;i < theListeners.length;i++) {
       theListeners[i].treeNodesInserted(e);
    }
  }

  private void fireNodesChanged(TreeModelEvent e) {
    if (model.listeners == null || model.listeners.isEmpty()) {
      return;
    }
    // Cheapest Safe Collection Iterator
    TreeModelListener[] theListeners = new TreeModelListener[model.listeners.size()];
    model.listeners.toArray(theListeners);
    for (int i = 0;i < theListeners.length;i++) {
       theListeners[i].treeNodesChanged(e);
    }
  }

  private void fireStructureChanged(TreeModelEvent e) {
    if (model.listeners == null || model.listeners.isEmpty()) {
      return;
    }
    // Cheapest Safe Collection Iterator
    TreeModelListener[] theListeners = new TreeModelListener[model.listeners.size()];
    model.listeners.toArray(theListeners);
    for (int i = 0;i < theListeners.length;i++) {
       theListeners[i].treeStructureChanged(e);
    }
  }

  private void fireNodesRemoved(TreeModelEvent e) {
    if (model.listeners == null || model.listeners.isEmpty()) {
      return;
    }
    // Cheapest Safe Collection Iterator
    TreeModelListener[] theListeners = new TreeModelListener[model.listeners.size()];
    model.listeners.toArray(theListeners);
    for (int i = 0;i < theListeners.length;i++) {
       theListeners[i].treeNodesRemoved(e);
    }
  }

}
