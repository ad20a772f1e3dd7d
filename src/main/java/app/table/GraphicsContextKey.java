package app.table;

import java.awt.RenderingHints;

class GraphicsContextKey extends RenderingHints.Key {

    /**
     * Creates a new rendering hint key.
     */
    GraphicsContextKey() {
        // The id must be unique within this class, so a second instance made while the first is
        // still reachable makes the superclass constructor throw.
        super(6002);
    }

    /**
     * Checks that the given value is a {@link ViewState}.
     */
    public boolean isCompatibleValue(Object value) {
        // Graphics2D and RenderingHints refuse any value for this key that is not a ViewState.
        return value instanceof ViewState;
    }

    public String toString() {
        return "Graphics context key";
    }
}
