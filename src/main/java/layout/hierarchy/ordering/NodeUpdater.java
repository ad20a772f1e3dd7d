/*
 * Visits nodes and appends each to the owner's groups entry at the index the owner's group map
 * gives; an id outside the array throws.
 */
package layout.hierarchy.ordering;

import layout.algo.NodeVisitor;
import app.graph.Node;

class NodeUpdater extends NodeVisitor {
    private final NodeGroups this$0;
    
    NodeUpdater(NodeGroups owner) {
        this.this$0 = owner;
    }
    
    protected void visit(Node node, int index) {
        int groupId = NodeGroups.groupMap(this.this$0).getInt(node);
        (this.this$0.groups[groupId]).add(node);
    }
}
