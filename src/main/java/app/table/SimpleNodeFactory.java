package app.table;

/**
 * Listeners copy the selection state of their node or scope. Node pairs and the default yield
 * null.
 */
class SimpleNodeFactory extends ResultFactory {
    SimpleNodeFactory() {
        super(null);
    }

    ProgressListener createFromNode(NodeRealizer node) {
        return new NodeProgressListener(node, node.isSelected());
    }

    ProgressListener createFromNodePair(NodeRealizer node1, NodeRealizer node2) {
        return null;
    }

    ProgressListener createFromScope(ShapeModel scope) {
        return new ShapeProgressListener(scope, scope.isSelected());
    }

    ProgressListener createDefault() {
        return null;
    }
}
