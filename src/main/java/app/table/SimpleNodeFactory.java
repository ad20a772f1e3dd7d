/*
 * Builds listeners for single nodes and scopes, passing along each one's isSelected() state; node
 * pairs and the default both produce null.
 */
package app.table;

class SimpleNodeFactory extends ResultFactory {
    SimpleNodeFactory() {
        super(null);
    }

    StyleOwner createFromNode(EdgeStyle node) {
        return new NodeProgressListener(node, node.isSelected());
    }

    StyleOwner createFromNodePair(EdgeStyle node1, EdgeStyle node2) {
        return null;
    }

    StyleOwner createFromScope(Bounds scope) {
        return new ShapeProgressListener(scope, scope.isSelected());
    }

    StyleOwner createDefault() {
        return null;
    }
}
