package app.table;

/**
 * Node listeners are created unselected. The default listener is one Registry, made with the
 * factory and shared by every caller.
 */
class NodeFactory2 extends ResultFactory {
    private final Registry registry;

    NodeFactory2() {
        super(null);
        this.registry = new Registry();
    }

    ProgressListener createFromNode(NodeRealizer node) {
        return new NodeProgressListener(node, false);
    }

    ProgressListener createFromNodePair(NodeRealizer node1, NodeRealizer node2) {
        return new SettingsCopier(node1, node2);
    }

    ProgressListener createFromScope(ShapeModel scope) {
        return new ShapeProgressListener(scope, false);
    }

    ProgressListener createDefault() {
        return this.registry;
    }
}
