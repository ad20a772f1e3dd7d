/*
 * Undoable edit that calls beginChange on its graph element when undone and endChange when redone.
 */
package app.table;

import app.graph.GraphElement;

class ToggleEdit extends GraphEdit {
    private GraphElement target;

    ToggleEdit(GraphElement owner) {
        this.target = owner;
    }

    public void undo() {
        this.target.beginChange();
    }

    public void redo() {
        this.target.endChange();
    }
}
