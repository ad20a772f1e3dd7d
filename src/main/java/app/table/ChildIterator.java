/*
 * Incremental task that visits the children of the hierarchy root. For each child it queues a
 * SelectionUpdater, and for group nodes a GroupNodeTask after it. Each new task is advanced once
 * on the spot and removed from outer.tasks if it finishes, and the loop pauses while interruptions
 * are pending.
 */
package app.table;

import java.util.Iterator;

final class ChildIterator
        implements IncrementalTask {

    private final Iterator iterator;

    private final ViewContext outer;

    ChildIterator(ViewContext outer) {
        this.outer = outer;
        this.iterator = new app.graph.NodeList(outer.hierarchy.getChildren(ViewContext.rootOf(outer))).iterator();
    }


    public boolean advance() {
        // Stays set once a group task is left unfinished, for the rest of this call.
        boolean isAdded = false;
        while (this.iterator.hasNext() && this.outer.interruptions.isEmpty()) {
            app.graph.Node currentEdge = (app.graph.Node) this.iterator.next();
            SelectionUpdater asEdgeState = new SelectionUpdater(this.outer, currentEdge);


            // The index is recorded before adding so remove(edgeSn) targets this task. The group
            // task sits after it, so removing that one first leaves edgeSn valid.
            int edgeSn = this.outer.tasks.size();
            this.outer.tasks.add(asEdgeState);


            int groupSn = 0;
            if (this.outer.hierarchy.isGroupNode(currentEdge)) {
                GroupNodeTask asGroupState = new GroupNodeTask(this.outer, currentEdge);


                groupSn = this.outer.tasks.size();
                this.outer.tasks.add(asGroupState);


                isAdded = true;

                if (asGroupState.advance()) {
                    isAdded = false;


                    this.outer.tasks.remove(groupSn);
                }
            }
            if (!isAdded && asEdgeState.advance()) {
                this.outer.tasks.remove(edgeSn);
            }
        }
        // True only when all children were visited and no group task stayed unfinished in this
        // call.
        return !this.iterator.hasNext() && !isAdded;
    }
}
