package app.table;

import app.graph.Edge2;
import app.grid.layout.EdgeGroup;

/**
 * Associates an {@link Edge2} with a {@link EdgeGroup} and two state flags.
 */
final class Binding {

    /**
     * The {@link Edge2} of this binding.
     */
    Edge2 anchor;

    /**
     * The {@link EdgeGroup} of this binding.
     */
    EdgeGroup mapping;

    /**
     * Specifies whether this binding is selected.
     */
    boolean selected;

    /**
     * Specifies whether this binding is enabled.
     */
    boolean enabled;

    /**
     * Creates a new binding.
     */
    Binding(final Edge2 anchor, final EdgeGroup mapping, boolean selected, boolean enabled) {
        // References are stored as given, with no null check.
        this.anchor = anchor;
        this.mapping = mapping;
        this.selected = selected;
        this.enabled = enabled;
    }

}
