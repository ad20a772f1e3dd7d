/*
 * Supplies StyleOwner objects by case: one EdgeStyle, a pair of them, a Bounds, or a single shared
 * listener returned on every createDefault call.
 */
package app.table;

class RendererFactory extends ResultFactory {
    private final EmptyListener empty = new EmptyListener();

    RendererFactory() {
        super(null);
    }

    StyleOwner createFromNode(EdgeStyle r) {
        return new NodeProgressListener(r);
    }

    StyleOwner createFromNodePair(EdgeStyle r1, EdgeStyle r2) {
        return new SettingsCopier(r1, r2);
    }

    StyleOwner createFromScope(Bounds nr) {
        return new ShapeProgressListener(nr);
    }

    StyleOwner createDefault() {
        return empty;
    }
}
