/*
 * Turns graph events into GraphModel change events of type 2 for the affected node. A label text
 * change counts, and so does a realizer replacement, unless both old and new bounds exist, their
 * label texts are equal, and the new one is not a DelegateBox. Events from graphs that have no
 * GraphModel are dropped.
 */
package app.graph.view;

import app.table.Bounds;
import app.table.DelegateBox;
import app.table.NodeLabel;
import app.table.GraphEvent;
import app.table.GraphEventListener;
import app.table.HashedNode;

import app.graph.Node;

public class LabelChangeHandler implements GraphEventListener
{
    private static final long seed = HashedNode.join(-4585125154011781493L, 8505286942362189458L, null).next(48140825864722L);

    public void onGraph2DEvent (GraphEvent e)
    {
        long key = seed ^ 0x70a731c11e74L;
        GraphModel model = GraphModel.forGraph (e.getGraph ());
        if (model != null) {
            Node ge = null;
            String property = e.getPropertyName ();
            if (e.getSubject () instanceof NodeLabel && "text".equals (property)) {
                final NodeLabel label = (NodeLabel) e.getSubject ();
                ge = label.getNode();
            }
            else if (e.getSubject () instanceof Node && "realizer".equals (property)) {
                ge = (Node) e.getSubject ();
                final Bounds oldBounds = (Bounds)e.getOldValue();
                final Bounds newBounds = (Bounds)e.getNewValue();
                // Returns early only when the label text is unchanged; a new DelegateBox is always
                // reported, even with the same text.
                if(oldBounds != null && newBounds != null && oldBounds.getLabelText().equals (newBounds.getLabelText())
                                                                    && !(newBounds instanceof DelegateBox)) {
                    return;
                }
            }
            if (ge != null) {
                // The event carries the node's own graph, which can be an inner graph of the
                // hierarchy.
                model.fireEvent(new ChangeEvent2 (model, (byte) 2, ge.getGraph(), ge));
            }
        }
    }
}
