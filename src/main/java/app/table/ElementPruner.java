package app.table;

import app.collections.GraphSpec;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;

// pruner class to handle reinserted elements, faces.
final class ElementPruner extends FaceListBase{

    /**
     * Deletions and copies resolve faces through this factory, so it must belong to the graph the
     * faces come from.
     */
    private final ElementFactory factory;

    ElementPruner( ElementFactory factory, GraphElement node){

        super(node);
        this.factory = factory;
    }

    ElementPruner( ElementFactory factory, GraphElement node, Node lastFace){

        super(node, lastFace);
        this.factory = factory;
    }

    @Override
    public ElementEvent copyFor(GraphElement node) {
        // The copy starts with no faces; prune adds the faces that still resolve on node.
        ElementPruner pruner = new ElementPruner( factory, node);
        prune(node,pruner);
        return pruner;
    }

    @Override
    public void removeFrom(GraphElement node) {

        prune(node,null);
    }

    /**
     * Reinserts the removed counterparts of the faces into node and copies the faces that have none
     * there anew. When pruner is given, a second pass then hands it the faces that resolve.
     */
    private void prune( GraphElement node, ElementPruner pruner){

        boolean locked = Bounds.rootLocked;

        //find the faces to be copied
        NodeList vec = new NodeList();

        NodeIterator it = faces.nodeIterator();
        Node face = null;
        Node mappedFace = null;
        boolean pending;
        while (true) {
            if (it.hasNext()) {
                face = it.current();
                Node target = ElementFactory.mapEdge(factory, graph, face, node);
                mappedFace = target;
                if (locked) {
                    pending = true;
                    break;
                }
                check: {
                    if (mappedFace != null) {
                        // A counterpart in no graph is reinserted into node and its face is kept.
                        if (target.getGraph() == null) {
                            node.reinsertNode(target);
                            if (!locked) {
                                break check;
                            }
                        }
                        // A face is kept only while its counterpart is in node; otherwise it is
                        // queued for copying.
                        if (target.getGraph() != node) {
                            vec.add(face);
                            if (locked) {
                                vec.add(face);
                            }
                        }
                    }
                    else {
                        // A face that maps to nothing is copied too.
                        vec.add(face);
                    }
                }
                it.moveNext();
                if (!locked) {
                    continue;
                }
            }

            //copy the collected faces with the element's spec and style.
            if (!vec.isEmpty()) {
                // Spec and style are looked up only when there is something to copy.
                GraphSpec spec = ElementFactory.specOf(factory, node);
                Style style = ElementFactory.styleOf(factory, node);
                new ElementCopier(factory, spec, style).run(graph, vec.toArray(), node, null);
            }
            // removeFrom passes null and stops here. copyFor rescans the same faces for the copy.
            if (pruner == null) {
                return;
            }
            it = faces.nodeIterator();
            pending = false;
            break;
        }

        // hand the faces that still resolve on the element to the copy.
        while (true) {
            if (!pending) {
                if (it.hasNext()) {
                    face = ElementFactory.resolveEdge(factory, graph, it.current(), node);
                    mappedFace = face;
                    pending = true;
                    continue;
                }
                break;
            }
            // Faces that no longer resolve are not carried over to the copy.
            if (mappedFace != null) pruner.addFace(face);
            it.moveNext();
            if (locked) {
                break;
            }
            pending = false;
        }
    }
}
