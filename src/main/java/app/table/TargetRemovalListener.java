/*
 * A graph listener that calls update on its host when an event of type 3 carries the host's
 * current target as its data.
 */
package app.table;

import app.graph.GraphEventArgs;
import app.graph.GraphListener;

class TargetRemovalListener implements GraphListener {
    private final SelectionHost host;

    TargetRemovalListener(SelectionHost host) {
        this.host = host;
    }

    public void onGraphEvent(GraphEventArgs graphEventArgs) {
        // The type test runs first, so equals is only reached for type-3 events.
        if (graphEventArgs.getType() == 3 && graphEventArgs.getData().equals(SelectionHost.targetOf(this.host))) {
            this.host.update();
        }
    }
}
