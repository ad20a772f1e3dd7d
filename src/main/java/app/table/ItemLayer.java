/*
 * SearchBase whose scheduleTask queues one DefaultItem for itself on the pending list.
 */
package app.table;

import app.graph.view.GraphModel;

class ItemLayer extends SearchBase {
    ItemLayer(Graph source, GraphModel handler, int criteria) {
        super(source, handler, criteria);
    }

    void scheduleTask() {
        pending.add(new DefaultItem(this));
    }
}
