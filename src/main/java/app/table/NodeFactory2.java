/*
 * Maps each kind of input to a StyleOwner. A single node or a scope gets a listener built with
 * false, a pair of nodes gets a SettingsCopier, and the default is the one Registry created in the
 * constructor, returned on each call.
 */
package app.table;

class NodeFactory2 extends ResultFactory {
    private final Registry registry;

    NodeFactory2() {
        super(null);
        this.registry = new Registry();
    }

    StyleOwner createFromNode(EdgeStyle node) {
        return new NodeProgressListener(node, false);
    }

    StyleOwner createFromNodePair(EdgeStyle node1, EdgeStyle node2) {
        return new SettingsCopier(node1, node2);
    }

    StyleOwner createFromScope(Bounds scope) {
        return new ShapeProgressListener(scope, false);
    }

    StyleOwner createDefault() {
        return this.registry;
    }
}
