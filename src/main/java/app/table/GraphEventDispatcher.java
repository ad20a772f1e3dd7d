/*
 * Listens to graph events and, while enabled, turns each relevant event into a handler object that
 * is passed to the event sink. An event is relevant if it comes from the factory's root graph or
 * from one of its mapped graphs. The event type decides which handler is built and whether the
 * event data is cast to a node, an edge or a node list. Events of unlisted types, from other
 * graphs, or arriving while disabled are dropped.
 */
package app.table;

import app.graph.Edge;
import app.graph.GraphElement;
import app.graph.GraphEventArgs;
import app.graph.GraphListener;
import app.graph.Node;
import app.graph.NodeList;

final class GraphEventDispatcher
implements GraphListener {
    private final ElementHandler eventSink;
    private boolean enabled;
    private final ElementFactory outer;

    GraphEventDispatcher(ElementFactory factory, ElementHandler eventSink) {
        this.outer = factory;
        this.eventSink = eventSink;
        this.enabled = true;
    }

    public void onGraphEvent(GraphEventArgs event) {
        boolean skip = Bounds.skipFlag;
        // Disabling stops every event here, before any handler is created.
        if (!this.enabled || !this.isRelevant(event.getGraph())) {
            return;
        }
        switch (event.getType()) {
            case 6: {
                this.eventSink.handle(new ElementPruner(this.outer, event.getGraph(), (Node)event.getData()));
                break;
            }
            case 7: {
                this.eventSink.handle(new ChildEdgeCollector(this.outer, event.getGraph(), (Edge)event.getData()));
                break;
            }
            // Type 10 normally returns after its handler and does not continue into case 11.
            case 10: {
                this.eventSink.handle(new EdgeSelectionCollector(this.outer, event.getGraph(), (NodeList)event.getData()));
                if (!skip) return;
            }
            case 11: {
                this.eventSink.handle(new ListBinder(this.outer, event.getGraph(), (NodeList)event.getData()));
                break;
            }
            // Types 11 and 3 both build a ListBinder, one from a node list and one from a single
            // node.
            case 3: {
                this.eventSink.handle(new ListBinder(this.outer, event.getGraph(), (Node)event.getData()));
                break;
            }
            case 9: {
                this.eventSink.handle(new EdgeCopier(this.outer, event.getGraph(), (Edge)event.getData()));
                break;
            }
            case 0: {
                this.eventSink.handle(new SegmentLinker(this.outer, event.getGraph(), (Node)event.getData()));
                break;
            }
            case 5: {
                this.eventSink.handle(new SubtreeCursor(this.outer, event.getGraph(), (Edge)event.getData()));
                break;
            }
            case 1: {
                this.eventSink.handle(new ScopedBinder(this.outer, event.getGraph(), (Edge)event.getData()));
            }
        }
    }

    boolean isEnabled() {
        return this.enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A graph is relevant when it is the root graph itself or a key of the factory's graph map.
     */
    private boolean isRelevant(GraphElement graph) {
        return graph == ElementFactory.rootGraph(this.outer) || ElementFactory.graphMap(this.outer).containsKey(graph);
    }
}
