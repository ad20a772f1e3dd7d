package app.table;

import app.grid.layout.EdgeGroup;

/**
 * Associates an {@link ProviderSource} with a {@link EdgeGroup} and two state flags.
 */
final class Binding {

    /**
     * The {@link ProviderSource} of this binding.
     */
    ProviderSource anchor;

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
    Binding(final ProviderSource anchor, final EdgeGroup mapping, boolean selected, boolean enabled) {
        // References are stored as given, with no null check.
        this.anchor = anchor;
        this.mapping = mapping;
        this.selected = selected;
        this.enabled = enabled;
    }

}
