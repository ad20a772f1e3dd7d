package app.table;

/**
 * Associates an {@link Anchor} with a {@link RowMapping} and two state flags.
 */
final class Binding {

    /**
     * The {@link Anchor} of this binding.
     */
    Anchor anchor;

    /**
     * The {@link RowMapping} of this binding.
     */
    RowMapping mapping;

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
    Binding(final Anchor anchor, final RowMapping mapping, boolean selected, boolean enabled) {
        // References are stored as given, with no null check.
        this.anchor = anchor;
        this.mapping = mapping;
        this.selected = selected;
        this.enabled = enabled;
    }

}
