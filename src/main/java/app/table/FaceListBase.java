/*
 * Base for element events that carry a node list, created empty, with one node, or around a list
 * that is passed in.
 */
package app.table;

import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeList;

abstract class FaceListBase extends ElementEventBase {
    final NodeList faces;

    FaceListBase(GraphElement graphElement) {
        super(graphElement);
        this.faces = new NodeList();
    }

    FaceListBase(GraphElement graphElement, Node edge2) {
        super(graphElement);
        this.faces = new NodeList(edge2);
    }

    /**
     * The given list is stored as the same object, so later changes by the caller show up in this
     * event.
     */
    FaceListBase(GraphElement graphElement, NodeList NodeList) {
        super(graphElement);
        this.faces = NodeList;
    }

    void addFace(Node edge2) {
        this.faces.add(edge2);
    }
}
