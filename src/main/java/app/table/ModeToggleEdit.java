/*
 * Undoable conversion of a node between normal, folder and group kinds in a GraphModel. The node's
 * kind is kept as mode 0, 1 or 2. For a folder, its inner graph is kept in value so the folder can
 * be rebuilt. undo and redo perform the same swap: record the node's current kind, then convert
 * the node back to the stored kind.
 */
package app.table;

import app.graph.Node;
import app.graph.GraphElement;
import app.graph.view.GraphModel;

class ModeToggleEdit extends GraphEdit {
    static final byte modeNone = 0;
    static final byte modeFirst = 1;
    static final byte modeSecond = 2;
    byte mode;
    GraphElement value;
    Node item;
    private final GraphModel host;

    public ModeToggleEdit(Node item, GraphModel store) {
        this.item = item;
        this.host = store;
        this.refreshMode();
        if (this.mode == 1) {
            this.value = store.getInnerGraph(item);
        }

    }

    /**
     * Group is tested before folder; a node that is neither gets mode 0.
     */
    void refreshMode() {
        boolean flag = Bounds.flag;
        if (this.host.isGroupNode(this.item)) {
            this.mode = 2;
            if (!flag) {
                return;
            }
        }

        if (this.host.isFolderNode(this.item)) {
            this.mode = 1;
            if (!flag) {
                return;
            }
        }

        this.mode = 0;
    }

    /**
     * Example: the edit is created on a folder (mode 1 with its inner graph), and the node later
     * becomes a group. undo reads mode 2 and rebuilds the folder from the stored graph; the next
     * call turns it back into a group.
     */
    public void undo() {
        boolean flag = Bounds.flag;
        byte oldMode = this.mode;
        this.refreshMode();
        if (this.mode == 1) {
            this.value = this.host.getInnerGraph(this.item);
        }

        if (oldMode == 1) {
            this.host.convertToFolderNode(this.item, this.value);
            if (!flag) {
                return;
            }
        }

        if (oldMode == 0) {
            this.host.convertToNormalNode(this.item);
            if (!flag) {
                return;
            }
        }

        if (oldMode == 2) {
            this.host.convertToGroupNode(this.item);
        }

    }

    public void redo() {
        this.undo();
    }
}
